/*
 * Client-to-server request for the waypoint list of the remote held in the hand named by its one
 * boolean; the server replies with a RemoteWaypointListPayload, or sends nothing if it cannot
 * resolve the remote's flight system.
 */
package com.example.tardisremote.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RemoteWaypointRequestPayload(boolean mainHand) implements CustomPacketPayload
{
    public static final CustomPacketPayload.Type<RemoteWaypointRequestPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("tardisremote", "waypoints_req"));

    public static final StreamCodec<ByteBuf, RemoteWaypointRequestPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, p) -> buf.writeBoolean(p.mainHand),
                    buf -> new RemoteWaypointRequestPayload(buf.readBoolean())
            );

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }
}
