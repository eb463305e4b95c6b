/*
 * Keeps the waypoint list the GUI reads in one static volatile reference, which is replaced whole
 * on each update so readers always see a complete, unmodifiable snapshot. A null update resets it
 * to empty.
 */
package com.example.tardisremote.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Client-side cached state used by the custom GUI.
 */
public final class RemoteClientState {

    public record WaypointEntry(String id, String name) {}

    private static volatile List<WaypointEntry> waypoints = Collections.emptyList();

    private RemoteClientState() {}

    public static void setWaypoints(List<WaypointEntry> list) {
        if (list == null) {
            waypoints = Collections.emptyList();
            return;
        }
        // Copying detaches the cache from the caller's list, so later edits to that list do not
        // leak into the GUI.
        waypoints = Collections.unmodifiableList(new ArrayList<>(list));
    }

    public static List<WaypointEntry> getWaypoints() {
        return waypoints;
    }
}
