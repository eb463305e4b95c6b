/*
 * Server-to-client list of waypoint ids sent as plain strings. The codec writes an int count, then
 * each id as an int byte length followed by its UTF-8 bytes. A null list goes out as empty and
 * null ids go out as empty strings. handleClient turns the ids into client-side entries through
 * reflection, stores them in the client state and rebuilds the waypoint screen if it is the one
 * open. Any reflection failure there is swallowed.
 */
package com.example.tardisremote.net;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RemoteWaypointListPayload(List<String> waypointIds) implements CustomPacketPayload
{
    public static final CustomPacketPayload.Type<RemoteWaypointListPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("tardisremote", "waypoints_list"));

    public static final StreamCodec<ByteBuf, RemoteWaypointListPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, p) -> {
                        // Treating a null list as empty means the count written is 0 and no
                        // strings follow.
                        List<String> ids = p.waypointIds == null ? List.of() : p.waypointIds;
                        buf.writeInt(ids.size());
                        for (String s : ids) writeString(buf, s == null ? "" : s);
                    },
                    (buf) -> {
                        int n = buf.readInt();
                        // A negative count would make the ArrayList constructor throw, so capacity
                        // is clamped to 0; the loop then never runs and the list comes out empty.
                        List<String> ids = new ArrayList<>(Math.max(0, n));
                        // If the count claims more ids than the buffer holds, readString's readInt
                        // throws once fewer than four bytes remain, and decoding fails.
                        for (int i = 0; i < n; i++) ids.add(readString(buf));
                        return new RemoteWaypointListPayload(ids);
                    }
            );

    private static void writeString(ByteBuf buf, String s)
    {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(b.length);
        buf.writeBytes(b);
    }

    private static String readString(ByteBuf buf)
    {
        // The length read is clamped into the range 0 to the bytes left. For example, a claimed
        // length of 10 with 4 bytes readable reads 4 bytes.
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

    public static void handleClient(RemoteWaypointListPayload payload)
    {
        // Reflection: RemoteClientState.setWaypoints(List<WaypointEntry>) + перерисовка WaypointScreen, если открыт.
        try
        {
            Class<?> stateCls = Class.forName("com.example.tardisremote.client.RemoteClientState");
            Class<?> entryCls = Class.forName("com.example.tardisremote.client.RemoteClientState$WaypointEntry");

            List<Object> entries = new ArrayList<>();
            if (payload != null && payload.waypointIds != null)
            {
                Constructor<?> ctor = entryCls.getDeclaredConstructor(String.class, String.class);
                for (String id : payload.waypointIds)
                {
                    // Blank ids are dropped, so the ids "a", "" and "b" give two entries.
                    if (id == null || id.isBlank()) continue;
                    // The same id is passed as both String arguments of the entry constructor.
                    entries.add(ctor.newInstance(id, id));
                }
            }

            // setWaypoints is static, so it is invoked with a null target. It is called even when
            // the list is empty.
            stateCls.getMethod("setWaypoints", List.class).invoke(null, entries);

            // Если открыт экран — перерисуем
            Class<?> mcCls = Class.forName("net.minecraft.client.Minecraft");
            Object mc = mcCls.getMethod("getInstance").invoke(null);
            // Reads the client's public screen field, which is null when no screen is open.
            Object screen = mcCls.getField("screen").get(mc);
            if (screen != null)
            {
                String screenCls = screen.getClass().getName();
                // The class name is compared as text, so no waypoint screen class needs to be
                // loaded for the check.
                if (screenCls.equals("com.example.tardisremote.client.WaypointScreen"))
                {
                    screen.getClass().getMethod("rebuild").invoke(screen);
                }
            }
        }
        catch (Throwable ignored)
        {
            // если сигнатуры отличаются — просто молча
        }
    }
}
