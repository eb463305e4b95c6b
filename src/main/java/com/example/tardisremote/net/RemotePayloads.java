/*
 * Registers the remote's five custom payloads with their types, codecs and handlers: two go from
 * server to client and three from client to server. Each handler passes its work to enqueueWork,
 * so it runs on the game thread and not on the network thread that decoded the packet. The send
 * helpers are typed overloads, so only these payload types can go through them, each in its own
 * direction.
 */
package com.example.tardisremote.net;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RemotePayloads
{
    /**
     * Version string given to the registrar, shared by all five payloads registered below.
     */
    public static final String PROTOCOL = "1";

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event)
    {
        // Every payload below is registered through this one registrar, so all of them share
        // PROTOCOL.
        PayloadRegistrar r = event.registrar(PROTOCOL);

        // S2C: открыть экран
        r.playToClient(
                RemoteOpenPayload.TYPE,
                RemoteOpenPayload.STREAM_CODEC,
                (msg, ctx) -> ctx.enqueueWork(() -> RemoteOpenPayload.handle(msg))
        );

        // C2S: действие пульта
        r.playToServer(
                RemoteActionPayload.TYPE,
                RemoteActionPayload.STREAM_CODEC,
                (msg, ctx) -> ctx.enqueueWork(() -> RemoteActionPayload.handle(msg, ctx))
        );

        // C2S: запрос списка waypoints
        r.playToServer(
                RemoteWaypointRequestPayload.TYPE,
                RemoteWaypointRequestPayload.STREAM_CODEC,
                (msg, ctx) -> ctx.enqueueWork(() -> RemoteWaypoints.handleRequest(msg, ctx))
        );

        // S2C: список waypoints (ID строками)
        r.playToClient(
                RemoteWaypointListPayload.TYPE,
                RemoteWaypointListPayload.STREAM_CODEC,
                (msg, ctx) -> ctx.enqueueWork(() -> RemoteWaypointListPayload.handleClient(msg))
        );

        // C2S: выбор waypoint (ID строка)
        r.playToServer(
                RemoteWaypointSelectPayload.TYPE,
                RemoteWaypointSelectPayload.STREAM_CODEC,
                (msg, ctx) -> ctx.enqueueWork(() -> RemoteWaypoints.handleSelect(msg, ctx))
        );
    }

    /**
     * The three sendToServer overloads differ only in payload type and all go through the same
     * distributor call.
     */
    public static void sendToServer(RemoteActionPayload payload)
    {
        PacketDistributor.sendToServer(payload);
    }

    public static void sendToServer(RemoteWaypointRequestPayload payload)
    {
        PacketDistributor.sendToServer(payload);
    }

    public static void sendToServer(RemoteWaypointSelectPayload payload)
    {
        PacketDistributor.sendToServer(payload);
    }

    /**
     * The only server-to-client helper here; RemoteWaypoints sends the waypoint list reply itself.
     */
    public static void sendToPlayer(ServerPlayer player, RemoteOpenPayload payload)
    {
        PacketDistributor.sendToPlayer(player, payload);
    }
}
