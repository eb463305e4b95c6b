package net.drgmes.dwm.common.tardis.systems;

/** Stand-in for the Doctor Who Mod's materialization system: whether the TARDIS stands in the world. */
public class TardisSystemMaterialization {
    private boolean materialized = true;

    public void demat() { materialized = false; }
    public void remat() { materialized = true; }
    public boolean isMaterialized() { return materialized; }
}
