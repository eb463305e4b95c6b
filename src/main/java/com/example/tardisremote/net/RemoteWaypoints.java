/*
 * Server-side handlers for the waypoint request and waypoint selection packets. Both resolve the
 * remote in the named hand to the block entity it is bound to, take that entity's state manager
 * and the flight system from it, and find the waypoint map on that system, all through reflection.
 * A request replies with the map keys as strings. A selection looks up the chosen entry's position
 * as a packed long, pushes it through setter methods and fields, and then marks the state as
 * changed. The reflection helpers return null or false instead of throwing, so a missing member
 * just ends a handler quietly.
 */
package com.example.tardisremote.net;

import com.example.tardisremote.item.TardisRemoteItem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side логика waypoints для пульта (через Flight-систему DWM, reflection).
 */
public final class RemoteWaypoints
{
    private RemoteWaypoints() {}

    public static void handleRequest(RemoteWaypointRequestPayload payload, IPayloadContext ctx)
    {
        // The handler is registered with playToServer, so the player on the context is the server
        // player who sent the packet.
        ServerPlayer sp = (ServerPlayer) ctx.player();
        Object state = resolveHeldState(sp, payload.mainHand());
        // Each early return sends no reply, so the client keeps whatever list it already had.
        if (state == null) return;

        Object flight = getSystem(state, "net.drgmes.dwm.common.tardis.systems.TardisSystemFlight");
        if (flight == null) return;

        // Ids come out in the map's own iteration order.
        List<String> ids = extractWaypointIds(flight);

        PacketDistributor.sendToPlayer(sp, new RemoteWaypointListPayload(ids));
    }

    public static void handleSelect(RemoteWaypointSelectPayload payload, IPayloadContext ctx)
    {
        ServerPlayer sp = (ServerPlayer) ctx.player();
        Object state = resolveHeldState(sp, payload.mainHand());
        if (state == null) return;

        Object flight = getSystem(state, "net.drgmes.dwm.common.tardis.systems.TardisSystemFlight");
        if (flight == null) return;

        // Null when the id is blank, the map is missing, or the entry has no position form known
        // to extractWaypointPosLong.
        Long posLong = extractWaypointPosLong(flight, payload.waypointId());
        if (posLong == null) return;

        boolean ok = false;
        // 1) прямые методы (если есть)
        ok |= tryInvoke(flight, "setDestination", posLong);
        // The non-short-circuit |= runs every setter even after an earlier one succeeds. Each
        // setter is chosen by name and parameter count only, so one whose parameter cannot take a
        // Long fails and adds false.
        ok |= tryInvoke(flight, "setDestinationPos", posLong);
        ok |= tryInvoke(flight, "setTargetPos", posLong);

        // 2) поля (fallback)
        ok |= writeFieldByNames(flight, posLong, "destination", "destinationPos", "targetPos", "targetPosition", "pos", "position");
        // Each writeFieldByNames call stops at the first name it manages to write, so at most one
        // field is set on the flight object and at most one on the state.
        ok |= writeFieldByNames(state, posLong, "nextExteriorPosition", "destinationPos", "targetPos");

        // The state is marked only if at least one setter or field write succeeded.
        if (ok)
        {
            tryInvoke(state, "setDirty");
            tryInvoke(state, "markExteriorUpdated");
        }
    }

    /** The TARDIS state of the console that the remote in that hand is bound to, or null. */
    static Object resolveHeldState(ServerPlayer sp, boolean mainHand)
    {
        if (sp == null) return null;

        // The boolean from the packet picks the hand, so the server checks the stack it holds now,
        // not one the client names.
        ItemStack stack = sp.getItemInHand(mainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
        // Any other item in that hand, an empty stack included, ends the lookup.
        if (!(stack.getItem() instanceof TardisRemoteItem)) return null;

        TardisRemoteItem.BoundInfo bound = TardisRemoteItem.getBoundInfo(stack);
        if (bound == null) return null;

        return resolveState(sp, bound);
    }

    private static Object resolveState(ServerPlayer sp, TardisRemoteItem.BoundInfo bound)
    {
        // tryParse returns null for text that is not a valid resource location, so a malformed
        // dimension gives null here.
        ResourceLocation dimLoc = ResourceLocation.tryParse(bound.dim());
        if (dimLoc == null) return null;
        ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, dimLoc);
        // An unknown or unloaded dimension key gives no level.
        ServerLevel level = sp.server.getLevel(dim);
        if (level == null) return null;
        // Loads the chunk so the block entity can be found even when no player is near the bound
        // console.
        level.getChunk(bound.pos());
        BlockEntity be = level.getBlockEntity(bound.pos());
        if (be == null) return null;
        // Field names are tried in this order, and the getter is used only when none of them gives
        // a value.
        Object stateMgr = readFieldByNames(be, "tardisStateManager", "stateManager", "tardisState");
        if (stateMgr == null) stateMgr = tryInvokeRet(be, "getTardisStateManager");
        return stateMgr;
    }

    /**
     * Map keys of any type are turned into strings with String.valueOf, so a ResourceLocation key
     * becomes its namespace:path text.
     */
    private static List<String> extractWaypointIds(Object flight)
    {
        // Нужен Map<String/ResourceLocation/...>, ключи которого можно превратить в строку.
        Map<?, ?> map = findWaypointMap(flight);
        if (map == null || map.isEmpty()) return List.of();

        List<String> ids = new ArrayList<>();
        for (Object k : map.keySet())
        {
            // Null keys and keys whose text is blank are skipped.
            if (k == null) continue;
            String s = String.valueOf(k);
            if (!s.isBlank()) ids.add(s);
        }
        return ids;
    }

    private static Long extractWaypointPosLong(Object flight, String id)
    {
        if (id == null || id.isBlank()) return null;
        Map<?, ?> map = findWaypointMap(flight);
        if (map == null || map.isEmpty()) return null;

        // A direct get matches only when the keys are equal to the String id itself.
        Object val = map.get(id);
        if (val == null)
        {
            // ключи могут быть не строками — сравниваем по строковому виду
            for (Map.Entry<?, ?> e : map.entrySet())
            {
                if (e.getKey() == null) continue;
                // Otherwise keys are compared by string form, so the text of a ResourceLocation
                // key still matches; the first match wins.
                if (id.equals(String.valueOf(e.getKey())))
                {
                    val = e.getValue();
                    break;
                }
            }
        }
        if (val == null) return null;

        // Waypoint value может быть long, BlockPos, или объект вида {pos:long}
        if (val instanceof Long l) return l;
        if (val instanceof Number n) return n.longValue();
        if (val instanceof BlockPos bp) return bp.asLong();

        // попробуем найти поле/метод с позицией
        Object m = tryInvokeRet(val, "getPos");
        if (m instanceof Long l) return l;
        if (m instanceof BlockPos bp) return bp.asLong();

        m = tryInvokeRet(val, "getPosition");
        if (m instanceof Long l) return l;
        if (m instanceof BlockPos bp) return bp.asLong();

        // Last, fields are read by name; the first field found ends that search even if its value
        // is of no usable type.
        Object f = readFieldByNames(val, "pos", "position", "blockPos", "destination", "destinationPos", "targetPos");
        if (f instanceof Long l) return l;
        if (f instanceof Number n) return n.longValue();
        if (f instanceof BlockPos bp) return bp.asLong();

        return null;
    }

    private static Map<?, ?> findWaypointMap(Object flight)
    {
        if (flight == null) return null;

        // 1) стандартные имена
        Object wpObj = readFieldByNames(flight, "waypoints", "waypoint", "waypointsMap", "waypointMap", "savedWaypoints");
        // Named fields come first, then the three accessors, and only then the scan of every
        // field.
        if (wpObj instanceof Map<?, ?> map) return map;

        // 2) методы getWaypoints()
        wpObj = tryInvokeRet(flight, "getWaypoints");
        if (wpObj instanceof Map<?, ?> getMap) return getMap;
        wpObj = tryInvokeRet(flight, "waypoints");
        if (wpObj instanceof Map<?, ?> plainMap) return plainMap;
        wpObj = tryInvokeRet(flight, "getWaypointMap");
        if (wpObj instanceof Map<?, ?> getterMap) return getterMap;

        // 3) fallback: ищем первый подходящий Map<?,?> среди полей
        try
        {
            // getDeclaredFields covers only the runtime class, not its superclasses, and the first
            // non-empty map that passes the key check is returned.
            for (Field f : flight.getClass().getDeclaredFields())
            {
                f.setAccessible(true);
                Object v = f.get(flight);
                if (v instanceof Map<?, ?> candidate && !candidate.isEmpty())
                {
                    // эвристика: ключи строки/ресурсы и «похоже» на waypoints
                    int checked = 0;
                    for (Object k : candidate.keySet())
                    {
                        if (k == null) continue;
                        String s = String.valueOf(k);
                        checked++;
                        if (k instanceof String) return candidate;
                        // Any String key accepts the map at once. Otherwise a key's text must be
                        // non-blank, at most 64 characters, and free of "@". After three non-null
                        // keys fail, the field is skipped, so keys printed as Foo@1a2b reject the
                        // map.
                        if (!s.isBlank() && s.length() <= 64 && !s.contains("@")) return candidate;
                        if (checked >= 3) break;
                    }
                }
            }
        }
        catch (Throwable ignored) {}
        return null;
    }

    static Object getSystem(Object state, String sysClassName)
    {
        try
        {
            // A flight class that cannot be found ends up in the catch and gives null.
            Class<?> sys = Class.forName(sysClassName);
            // getSystem is tried first, and getSystemByClass only when it gives null or is
            // missing.
            Object s = tryInvokeRet(state, "getSystem", sys);
            if (s != null) return s;
            return tryInvokeRet(state, "getSystemByClass", sys);
        }
        catch (Throwable ignored)
        {
            return null;
        }
    }

    static boolean tryInvoke(Object target, String method, Object... args)
    {
        try
        {
            if (target == null) return false;
            Class<?>[] types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) types[i] = args[i] == null ? Object.class : args[i].getClass();

            // первый публичный метод с нужным именем и числом параметров
            for (Method m : target.getClass().getMethods())
            {
                if (!m.getName().equals(method)) continue;
                if (m.getParameterCount() != args.length) continue;
                // setAccessible lets a public method be called even when it is declared on a class
                // that is not public.
                m.setAccessible(true);
                m.invoke(target, args);
                // A call that goes through counts as success whatever the method returns; a
                // throwing call gives false through the catch.
                return true;
            }
            return false;
        }
        catch (Throwable e)
        {
            return false;
        }
    }

    /**
     * The same name-and-count match as tryInvoke, but returning the result. Null covers both a
     * missing method and a method that returned null, and callers cannot tell these apart.
     */
    static Object tryInvokeRet(Object target, String method, Object... args)
    {
        try
        {
            if (target == null) return null;
            for (Method m : target.getClass().getMethods())
            {
                if (!m.getName().equals(method)) continue;
                if (m.getParameterCount() != args.length) continue;
                m.setAccessible(true);
                return m.invoke(target, args);
            }
            return null;
        }
        catch (Throwable e)
        {
            return null;
        }
    }

    private static Object readFieldByNames(Object target, String... names)
    {
        if (target == null) return null;
        for (String n : names)
        {
            try
            {
                Field f = findField(target.getClass(), n);
                if (f == null) continue;
                f.setAccessible(true);
                // The first name that exists ends the search even if its value is null; later
                // names are not tried.
                return f.get(target);
            }
            catch (Throwable ignored) {}
        }
        return null;
    }

    private static boolean writeFieldByNames(Object target, Object value, String... names)
    {
        if (target == null) return false;
        for (String n : names)
        {
            try
            {
                Field f = findField(target.getClass(), n);
                if (f == null) continue;
                f.setAccessible(true);
                // A null value, or a field type that can hold the value's class, such as a Long,
                // Number or Object field given a Long, is set directly.
                if (value == null || f.getType().isAssignableFrom(value.getClass()))
                {
                    f.set(target, value);
                    return true;
                }
                // A primitive long field is not assignable from Long, so it gets its own branch;
                // an int field is not written.
                if (f.getType() == long.class && value instanceof Number num)
                {
                    f.setLong(target, num.longValue());
                    return true;
                }
            }
            catch (Throwable ignored) {}
        }
        return false;
    }

    private static Field findField(Class<?> cls, String name)
    {
        Class<?> c = cls;
        // Walks from the runtime class up to, but not including, Object, so private fields
        // declared on superclasses are found too, and the nearest declaration wins.
        while (c != null && c != Object.class)
        {
            try
            {
                return c.getDeclaredField(name);
            }
            catch (NoSuchFieldException ignored) {}
            c = c.getSuperclass();
        }
        return null;
    }
}
