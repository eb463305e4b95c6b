/*
 * Holds the mod's item register under the namespace tardisremote, with one entry, remote, built as
 * a TardisRemoteItem. register(bus) must be called on the mod bus before RegisterEvent is posted,
 * or the entry is never created.
 */
package com.example.tardisremote.reg;

import com.example.tardisremote.item.TardisRemoteItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "tardisremote");

    public static final DeferredHolder<Item, Item> REMOTE =
            ITEMS.register("remote", () -> new TardisRemoteItem(new Item.Properties()));

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
