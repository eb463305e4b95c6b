/*
 * Runs the TARDIS Remote mod inside a small simulated game and prints what a player sees. The
 * static block builds the addon on MOD_BUS and posts the registration and payload events once,
 * when the class loads, before any instance exists. Each instance makes a server, an overworld
 * level and a player holding the Remote, and makes that player the client's player. The helpers
 * then click the item, read its tooltip, and read or press the buttons of whatever screen the
 * client has open. main chains these into one scripted session against one console's TARDIS state.
 */
package com.example.tardisremote.example;

import com.example.tardisremote.TardisRemoteAddon;
import com.example.tardisremote.reg.ModCreativeTabs;
import com.example.tardisremote.reg.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.drgmes.dwm.blocks.tardis.consoleunits.BaseTardisConsoleUnitBlockEntity;
import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.drgmes.dwm.common.tardis.systems.TardisSystemFlight;
import net.drgmes.dwm.common.tardis.systems.TardisSystemMaterialization;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The start of TARDIS Remote in the stand-in host: it plays the part of NeoForge and Minecraft (the mod event bus and
 * its events, a level with a DWM console, a player and the client) and no more; then, in main, one player's session.
 */
public final class TardisRemoteExample {
    /** The mod event bus: NeoForge constructs the mod with it and posts the registration and payload events, once a game. */
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();

    static {
        // The addon goes first: a listener it adds to the bus after an event has been posted would
        // never see that event.
        new TardisRemoteAddon(MOD_BUS);
        MOD_BUS.post(new RegisterEvent());
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
    }

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
    public final ServerPlayer player;
    public final Minecraft client = Minecraft.getInstance();

    /** A new world with a player standing at the position, the Remote in the main hand, playing on the client. */
    public TardisRemoteExample(BlockPos playerPos) {
        player = new ServerPlayer(server, level, playerPos);
        // This runs after the static block, so RegisterEvent has already been posted when REMOTE
        // is read here.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.REMOTE.get()));
        // PacketDistributor.sendToServer delivers packets as Minecraft.getInstance().player, so
        // anything the client sends arrives as this player.
        client.player = player;
        // Minecraft is one shared instance, so a screen left open by an earlier host is closed
        // here.
        client.setScreen(null);
    }

    /** Places a DWM console at the position; returns the state of its TARDIS. */
    public TardisStateManager placeConsole(BlockPos pos) {
        TardisStateManager tardis = new TardisStateManager();
        // The block state and the block entity go to the same position, because the level keys
        // block entities by their own position.
        level.setBlockAndUpdate(pos, new Block(ResourceLocation.fromNamespaceAndPath("dwm", "tardis_console_unit_toyota")).defaultBlockState());
        level.setBlockEntity(new BaseTardisConsoleUnitBlockEntity(pos, tardis));
        return tardis;
    }

    /**
     * Gives ItemStack.EMPTY if nothing is set in the main hand.
     */
    public ItemStack remote() { return player.getItemInHand(InteractionHand.MAIN_HAND); }

    /** A right-click in the air with the main hand, as the server handles it. */
    public void rightClick(boolean sneaking) {
        // The sneak flag must be set before use reads it, and it stays set after the call until
        // the next rightClick.
        player.setShiftKeyDown(sneaking);
        // The result of use is dropped, so callers read its effects afterwards.
        remote().getItem().use(level, player, InteractionHand.MAIN_HAND);
    }

    public List<String> tooltip() {
        List<Component> lines = new ArrayList<>();
        // Lines are appended in order to a fresh list, so the result holds only this call's
        // tooltip, as plain strings.
        remote().getItem().appendHoverText(remote(), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    public List<String> buttons() {
        // This needs an open screen: client.screen is null when none is open, and the call then
        // throws NullPointerException.
        return client.screen.children().stream().map(b -> b.getMessage().getString()).toList();
    }

    public void press(String label) {
        // The label must match exactly. With duplicate labels the first widget added wins, and an
        // unknown label throws NoSuchElementException.
        client.screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow().onPress();
    }

    public List<String> drawnText() {
        // A fresh GuiGraphics is used on each call, so text from earlier renders does not pile up;
        // the mouse is at 0,0 and the partial tick is 0.
        GuiGraphics gfx = new GuiGraphics();
        client.screen.render(gfx, 0, 0, 0f);
        return gfx.getDrawnText();
    }

    /** The DWM state that the remote's actions change. */
    public static String describe(TardisStateManager tardis) {
        return "materialized=" + tardis.getSystem(TardisSystemMaterialization.class).isMaterialized()
                + " inFlight=" + tardis.getSystem(TardisSystemFlight.class).isInFlight()
                + " doors=" + tardis.isDoorsOpened() + " handbrake=" + tardis.isHandbrakeLocked();
    }

    public static void main(String[] args) {
        // The tools tab event is posted here by hand, since the static block posts only the
        // registration and payload events. Its parent entries are whatever listeners added to that
        // vanilla tab.
        BuildCreativeModeTabContentsEvent tools = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES);
        MOD_BUS.post(tools);
        System.out.println("Registered " + ModItems.REMOTE.getId() + "; tab " + ModCreativeTabs.MAIN.getId() + " '"
                + ModCreativeTabs.MAIN.get().getDisplayName().getString() + "' shows " + ModCreativeTabs.MAIN.get().getDisplayItems().size()
                + " item(s); Tools & Utilities gets " + tools.getParentEntries().size());

        TardisRemoteExample host = new TardisRemoteExample(new BlockPos(0, 64, 0));
        TardisStateManager tardis = host.placeConsole(new BlockPos(12, 65, -7));
        TardisSystemFlight flight = tardis.getSystem(TardisSystemFlight.class);
        // Waypoints are stored as longs packed by BlockPos.asLong, and the chosen destination is
        // unpacked below with BlockPos.of.
        flight.waypoints.put("home", new BlockPos(120, 70, -340).asLong());
        flight.waypoints.put("cardiff", new BlockPos(-800, 64, 1500).asLong());

        System.out.println("Tooltip: " + host.tooltip());
        // The sneaking click sits between two tooltip readings, so the printout shows how it
        // changes the tooltip.
        host.rightClick(true);
        System.out.println("Sneak + right-click in the air: " + host.player.getLastMessage().getString());
        System.out.println("Tooltip: " + host.tooltip());

        // drawnText and buttons below need the screen that this plain right-click is meant to
        // open.
        host.rightClick(false);
        System.out.println("Right-click opens '" + host.drawnText() + "' with buttons " + host.buttons());
        // The actions run in this order on the same TARDIS, so each printout shows the state after
        // all presses so far.
        for (String action : List.of("Dematerialize", "Materialize", "Takeoff", "Toggle Doors", "Toggle Handbrake")) {
            host.press(action);
            System.out.println(action + ": " + describe(tardis));
        }

        host.press("Waypoints");
        System.out.println("Waypoints shows " + host.drawnText() + " with buttons " + host.buttons());
        // Picks a waypoint by its name, which is also the button's label.
        host.press("home");
        System.out.println("Picked 'home': destination " + BlockPos.of(flight.getDestination()) + "; back on " + host.drawnText());
        host.press("Close");
        // Prints the client's screen field, which is null when no screen is open.
        System.out.println("Close: open screen is " + host.client.screen);
    }
}
