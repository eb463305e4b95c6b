package net.minecraft.core.component;

/** Stand-in for Minecraft 1.21.1's DataComponentType: the key of one kind of item stack data. */
public final class DataComponentType<T> {}
