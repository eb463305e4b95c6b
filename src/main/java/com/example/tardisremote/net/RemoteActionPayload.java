/*
 * Carries one remote action from client to server: the hand holding the remote, the action, a
 * dimension name and x, y, z. The codec writes the fields in a fixed order and reads them back in
 * the same order, sharing its string helpers with RemoteWaypointSelectPayload. On the server,
 * handle finds the TARDIS state of the remote in that hand through RemoteWaypoints. It then drives
 * DWM by method and class names and marks the state dirty.
 */
package com.example.tardisremote.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record RemoteActionPayload(boolean mainHand, Action action, String dim, int x, int y, int z) implements CustomPacketPayload
{
    public enum Action { DEMAT, REMAT, TAKEOFF, TOGGLE_DOORS, TOGGLE_HANDBRAKE }

    public static final CustomPacketPayload.Type<RemoteActionPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("tardisremote", "action"));

    public static final StreamCodec<ByteBuf, RemoteActionPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, p) -> {
                        buf.writeBoolean(p.mainHand);
                        // The action is sent as an ordinal and read back through values(), so both
                        // sides need the same enum order; a number outside that range throws
                        // ArrayIndexOutOfBoundsException.
                        buf.writeInt(p.action.ordinal());
                        // A null dim is written as an empty string.
                        RemoteWaypointSelectPayload.writeString(buf, p.dim == null ? "" : p.dim);
                        buf.writeInt(p.x);
                        buf.writeInt(p.y);
                        buf.writeInt(p.z);
                    },
                    (buf) -> new RemoteActionPayload(buf.readBoolean(), Action.values()[buf.readInt()],
                            RemoteWaypointSelectPayload.readString(buf), buf.readInt(), buf.readInt(), buf.readInt())
            );

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    /** Client -> Server: drive the TARDIS that the remote in that hand is bound to (DWM, reflection). */
    public static void handle(RemoteActionPayload msg, IPayloadContext ctx)
    {
        ServerPlayer sp = (ServerPlayer) ctx.player();
        Object state = RemoteWaypoints.resolveHeldState(sp, msg.mainHand());
        // If there is no TARDIS state for that hand, the packet is dropped without a reply.
        if (state == null) return;

        switch (msg.action())
        {
            case DEMAT -> RemoteWaypoints.tryInvoke(materialization(state), "demat");
            case REMAT -> RemoteWaypoints.tryInvoke(materialization(state), "remat");
            case TAKEOFF -> RemoteWaypoints.tryInvoke(
                    RemoteWaypoints.getSystem(state, "net.drgmes.dwm.common.tardis.systems.TardisSystemFlight"), "takeoff");
            // Reads the current state and sets its opposite. A null or non-Boolean reading counts
            // as closed, so the doors open.
            case TOGGLE_DOORS -> RemoteWaypoints.tryInvoke(state, "setDoorsOpenState",
                    !Boolean.TRUE.equals(RemoteWaypoints.tryInvokeRet(state, "isDoorsOpened")));
            case TOGGLE_HANDBRAKE -> RemoteWaypoints.tryInvoke(state, "setHandbrakeLockState",
                    !Boolean.TRUE.equals(RemoteWaypoints.tryInvokeRet(state, "isHandbrakeLocked")), sp);
        }
        // Runs after every action, whatever the reflective calls did.
        RemoteWaypoints.tryInvoke(state, "setDirty");
    }

    private static Object materialization(Object state)
    {
        return RemoteWaypoints.getSystem(state, "net.drgmes.dwm.common.tardis.systems.TardisSystemMaterialization");
    }
}
