package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Stand-in for NeoForge 21.1's PacketDistributor: encodes a payload with its channel's codec, decodes it, and hands it to the other side. */
public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT, payload, player);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Map<ResourceLocation, PayloadRegistrar.Channel<?>> channels, CustomPacketPayload payload, Player player) {
        var channel = (PayloadRegistrar.Channel<CustomPacketPayload>) channels.get(payload.type().id());
        if (channel == null) throw new IllegalStateException("No channel for " + payload.type().id() + " in that direction");
        FriendlyByteBuf buf = new FriendlyByteBuf();
        channel.codec().encode(buf, payload);
        // The handler runs at once, inside the sender's call, whereas NeoForge sends the bytes
        // over the connection and handles them on the other side.
        channel.handler().handle(channel.codec().decode(buf), () -> player);
    }
}
