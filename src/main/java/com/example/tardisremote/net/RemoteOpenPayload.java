/*
 * Server-to-client packet that tells the client to open the remote's screen for the hand named by
 * its one boolean. handle reaches every client class by name, so this class still loads on a
 * server that has none of them.
 */
package com.example.tardisremote.net;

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

    /** Server -> Client: открыть GUI (через reflection: на выделенном сервере клиентских классов нет) */
    public static void handle(RemoteOpenPayload msg)
    {
        try
        {
            Class<?> mcCls = Class.forName("net.minecraft.client.Minecraft");
            // Builds the screen through its constructor that takes a boolean, passing the hand
            // flag on.
            Object screen = Class.forName("com.example.tardisremote.client.RemoteScreen").getConstructor(boolean.class).newInstance(msg.mainHand());
            // Gets the client instance with the static getInstance and calls setScreen on it,
            // which replaces any screen already open.
            mcCls.getMethod("setScreen", Class.forName("net.minecraft.client.gui.screens.Screen")).invoke(mcCls.getMethod("getInstance").invoke(null), screen);
        }
        catch (ReflectiveOperationException e)
        {
            // A missing class, constructor or method is rethrown unchecked instead of being
            // ignored.
            throw new IllegalStateException(e);
        }
    }
}
