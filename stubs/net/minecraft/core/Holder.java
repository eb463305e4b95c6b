package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft 1.21.1's Holder: a registry entry known by its key. */
public interface Holder<T> {
    record Reference<T>(ResourceKey<T> key) implements Holder<T> {}
}
