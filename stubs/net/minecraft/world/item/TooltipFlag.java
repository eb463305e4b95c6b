package net.minecraft.world.item;

/** Stand-in for Minecraft 1.21.1's TooltipFlag. */
public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
