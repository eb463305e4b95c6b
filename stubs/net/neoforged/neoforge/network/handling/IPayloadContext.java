package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** Stand-in for NeoForge 21.1's IPayloadContext: the connected player; work runs at once, on the caller's thread. */
@FunctionalInterface
public interface IPayloadContext {
    Player player();

    default void enqueueWork(Runnable task) { task.run(); }
}
