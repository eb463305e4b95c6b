/*
 * Mod entry point that wires the addon into the mod event bus. The constructor registers the item
 * and creative-tab registries and subscribes two listeners: one hands payload registration to
 * RemotePayloads, and one adds the remote item to the vanilla Tools & Utilities tab.
 */
package com.example.tardisremote;

import com.example.tardisremote.net.RemotePayloads;
import com.example.tardisremote.reg.ModCreativeTabs;
import com.example.tardisremote.reg.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod(TardisRemoteAddon.MODID)
public final class TardisRemoteAddon {
    public static final String MODID = "tardisremote";

    public TardisRemoteAddon(IEventBus modEventBus) {
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        // Add the Remote into the vanilla Tools & Utilities creative tab.
        modEventBus.addListener(this::addToVanillaTabs);

        // Register payloads
        modEventBus.addListener(this::registerPayloads);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        RemotePayloads.register(event);
    }

    /**
     * Runs once for each creative tab being built, so the key check limits the item to a single
     * vanilla tab.
     */
    private void addToVanillaTabs(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            // The item holder is resolved here, at tab-build time, not in the constructor.
            event.accept(ModItems.REMOTE.get());
        }
    }
}
