package net.drgmes.dwm.blocks.tardis.consoleunits;

import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Stand-in for the Doctor Who Mod's console block entity: a console with the state of the TARDIS it drives. */
public class BaseTardisConsoleUnitBlockEntity extends BlockEntity {
    private final TardisStateManager tardisStateManager;

    public BaseTardisConsoleUnitBlockEntity(BlockPos pos, TardisStateManager tardisStateManager) {
        super(pos);
        this.tardisStateManager = tardisStateManager;
    }
}
