/*
 * Creates the mod's creative inventory tab, titled from a translation key, with the remote item as
 * both its icon and only listed entry; register must be given the mod event bus so the deferred
 * entry is created.
 */
package com.example.tardisremote.reg;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "tardisremote");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
            TABS.register("tardisremote", () -> CreativeModeTab.builder()
                    .title(Component.translatable("creativetab.tardisremote"))
                    .icon(() -> new ItemStack(ModItems.REMOTE.get()))
                    .displayItems((params, output) -> {
                        output.accept(ModItems.REMOTE.get());
                    })
                    .build());

    public static void register(IEventBus bus) {
        TABS.register(bus);
    }
}
