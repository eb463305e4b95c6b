package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ChatFormatting: the colours the mod uses. */
public enum ChatFormatting {
    GRAY, AQUA, RED
}
