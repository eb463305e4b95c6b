package com.example.tardisremote.net;

import com.example.tardisremote.client.RemoteScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RemoteOpenPayload(boolean mainHand) implements CustomPacketPayload
{
    public static final CustomPacketPayload.Type<RemoteOpenPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("tardisremote", "open"));

    public static final StreamCodec<FriendlyByteBuf, RemoteOpenPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, msg) -> buf.writeBoolean(msg.mainHand()),
                    buf -> new RemoteOpenPayload(buf.readBoolean())
            );

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    /** Server -> Client: открыть GUI */
    public static void handle(RemoteOpenPayload msg)
    {
        Minecraft.getInstance().setScreen(new RemoteScreen(msg.mainHand()));
    }
}
