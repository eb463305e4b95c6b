package net.minecraft.core;

/** Stand-in for Minecraft 1.21.1's Registry: only names the type of a registry key. */
public interface Registry<T> {}
