package net.drgmes.dwm.common.tardis.systems;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Doctor Who Mod's flight system: the saved waypoints, the destination, and whether the TARDIS flies. */
public class TardisSystemFlight {
    /** Waypoint name to BlockPos.asLong(). */
    public final Map<String, Long> waypoints = new LinkedHashMap<>();
    private long destination;
    private boolean inFlight;

    public void setDestination(long destination) { this.destination = destination; }
    public long getDestination() { return destination; }
    public void takeoff() { inFlight = true; }
    public boolean isInFlight() { return inFlight; }
}
