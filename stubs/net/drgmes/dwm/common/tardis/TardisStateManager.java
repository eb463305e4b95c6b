package net.drgmes.dwm.common.tardis;

import java.util.Map;

import net.drgmes.dwm.common.tardis.systems.TardisSystemFlight;
import net.drgmes.dwm.common.tardis.systems.TardisSystemMaterialization;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the Doctor Who Mod's TardisStateManager: a TARDIS's systems, doors and handbrake; a parked TARDIS has its doors closed and its handbrake locked. */
public class TardisStateManager {
    private final Map<Class<?>, Object> systems = Map.of(
            TardisSystemFlight.class, new TardisSystemFlight(),
            TardisSystemMaterialization.class, new TardisSystemMaterialization());
    /** Where the exterior stands now, as BlockPos.asLong(). */
    public long currExteriorPosition;
    private boolean doorsOpened;
    private boolean handbrakeLocked = true;
    private boolean dirty;

    public <T> T getSystem(Class<T> type) { return type.cast(systems.get(type)); }

    public boolean isDoorsOpened() { return doorsOpened; }
    public void setDoorsOpenState(boolean opened) { doorsOpened = opened; }
    public boolean isHandbrakeLocked() { return handbrakeLocked; }
    public void setHandbrakeLockState(boolean locked, Player player) { handbrakeLocked = locked; }

    /** Marks the state to be saved. */
    public void setDirty() { dirty = true; }
    public boolean isDirty() { return dirty; }
}
