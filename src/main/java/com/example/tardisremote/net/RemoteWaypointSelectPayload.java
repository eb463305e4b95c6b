/*
 * Client-to-server choice of a waypoint for the remote in the given hand. The codec writes the
 * hand boolean, then the id as an int byte length followed by UTF-8 bytes. A null id is sent as an
 * empty string, which the server's lookup rejects as blank, so nothing changes.
 */
package com.example.tardisremote.net;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RemoteWaypointSelectPayload(boolean mainHand, String waypointId) implements CustomPacketPayload
{
    public static final CustomPacketPayload.Type<RemoteWaypointSelectPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("tardisremote", "waypoints_sel"));

    public static final StreamCodec<ByteBuf, RemoteWaypointSelectPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, p) -> {
                        buf.writeBoolean(p.mainHand);
                        // The boolean is written first and read first; the decoder below depends
                        // on this order.
                        writeString(buf, p.waypointId == null ? "" : p.waypointId);
                    },
                    (buf) -> new RemoteWaypointSelectPayload(buf.readBoolean(), readString(buf))
            );

    /**
     * Package-private encoder with the same layout as the list payload's: the byte length, not the
     * character count, comes first.
     */
    static void writeString(ByteBuf buf, String s)
    {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(b.length);
        buf.writeBytes(b);
    }

    static String readString(ByteBuf buf)
    {
        // A negative length reads nothing, and a length past the readable bytes is cut down to
        // what is left, so a short buffer yields a truncated string instead of an out-of-bounds
        // read.
        int len = buf.readInt();
        if (len < 0) len = 0;
        if (len > buf.readableBytes()) len = buf.readableBytes();
        byte[] b = new byte[len];
        buf.readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }
}
