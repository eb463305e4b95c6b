/*
 * Drives the remote mod through a host built at BlockPos(0, 64, 0). It first checks what loading
 * registers, then each player-facing path: sneak-clicking a block or the air to bind a console,
 * the tooltip, and the remote and waypoint screens that steer the bound TARDIS. JUnit makes a new
 * test-class instance per test by default, so each test gets its own host, level and player. The
 * item, tab and payload registrations are read through static fields. Most tests bind with a
 * sneaking right-click, open the remote screen with a plain one, then press buttons by label and
 * read the TARDIS state back.
 */
package com.example.tardisremote;

import static org.junit.jupiter.api.Assertions.*;

import com.example.tardisremote.client.RemoteScreen;
import com.example.tardisremote.client.WaypointScreen;
import com.example.tardisremote.example.TardisRemoteExample;
import com.example.tardisremote.item.TardisRemoteItem;
import com.example.tardisremote.net.RemoteOpenPayload;
import com.example.tardisremote.reg.ModCreativeTabs;
import com.example.tardisremote.reg.ModItems;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.drgmes.dwm.common.tardis.systems.TardisSystemFlight;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

/** The mod's jobs, started as the host starts it (see TardisRemoteExample). */
class TardisRemoteTest {
    /**
     * Distances in the binding tests below are worked from this position.
     */
    private final TardisRemoteExample host = new TardisRemoteExample(new BlockPos(0, 64, 0));

    /** A DWM-like block entity that is a TARDIS exterior, not a console. */
    static final class DwmTardisExteriorBlockEntity extends BlockEntity {
        /**
         * Extends plain BlockEntity rather than BaseTardisConsoleUnitBlockEntity, so the air-bind
         * search has to pass over it even when it is the closest block entity.
         */
        DwmTardisExteriorBlockEntity(BlockPos pos) { super(pos); }
    }

    /**
     * Builds ids in the tardisremote namespace, e.g. id("open") is tardisremote:open.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("tardisremote", path);
    }

    /**
     * Posts a fresh tab-contents event for one tab on the mod bus, so whatever the mod's listeners
     * add can be read from the returned event's parent entries.
     */
    private BuildCreativeModeTabContentsEvent tabContents(ResourceKey<CreativeModeTab> tab) {
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
        TardisRemoteExample.MOD_BUS.post(event);
        return event;
    }

    @Test
    void loadRegistersTheRemoteItsTabsAndFivePayloadChannels() {
        assertEquals(id("remote"), ModItems.REMOTE.getId());
        assertInstanceOf(TardisRemoteItem.class, ModItems.REMOTE.get());
        // Translatable text reads back as its key, so the tab name is compared with the key
        // itself.
        assertEquals("creativetab.tardisremote", ModCreativeTabs.MAIN.get().getDisplayName().getString());
        // The remote must be the first item the mod's own tab displays.
        assertSame(ModItems.REMOTE.get(), ModCreativeTabs.MAIN.get().getDisplayItems().get(0).getItem());

        // The remote is also added exactly once to the vanilla Tools and Utilities tab.
        List<ItemStack> tools = tabContents(CreativeModeTabs.TOOLS_AND_UTILITIES).getParentEntries();
        assertEquals(1, tools.size());
        assertSame(ModItems.REMOTE.get(), tools.get(0).getItem());
        // The event adds nothing to the mod's own tab, whose remote comes from its display list
        // checked above.
        assertTrue(tabContents(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id("tardisremote"))).getParentEntries().isEmpty());

        // Set equality fails on any extra or missing channel: two go to the client and three to
        // the server.
        assertEquals(Set.of(id("open"), id("waypoints_list")), PayloadRegistrar.TO_CLIENT.keySet());
        assertEquals(Set.of(id("action"), id("waypoints_req"), id("waypoints_sel")), PayloadRegistrar.TO_SERVER.keySet());
        // Every channel in both directions is registered at version "1".
        PayloadRegistrar.TO_SERVER.values().forEach(channel -> assertEquals("1", channel.version()));
        PayloadRegistrar.TO_CLIENT.values().forEach(channel -> assertEquals("1", channel.version()));

        // A dedicated server has no client classes, and still loads the payload types it registers.
        URL[] jars = {RemoteOpenPayload.class.getProtectionDomain().getCodeSource().getLocation(),
                io.netty.buffer.ByteBuf.class.getProtectionDomain().getCodeSource().getLocation(),
                io.netty.util.ReferenceCounted.class.getProtectionDomain().getCodeSource().getLocation()};
        // The parent is the platform loader, so test-classpath classes stay invisible and every
        // mod or game class is looked up in the three listed code locations through findClass.
        ClassLoader dedicatedServer = new URLClassLoader(jars, ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                // Refusing both client package prefixes makes any client class this load reaches
                // fail, as it would on a dedicated server.
                if (name.startsWith("net.minecraft.client.") || name.startsWith("com.example.tardisremote.client.")) throw new ClassNotFoundException(name);
                return super.findClass(name);
            }
        };
        // Initialising with true also runs the payload's static initialiser, so a client class
        // reached from that code fails the assertion too.
        assertDoesNotThrow(() -> Class.forName(RemoteOpenPayload.class.getName(), true, dedicatedServer));
    }

    @Test
    void sneakClickOnAConsoleBindsAndOnAnyOtherBlockPasses() {
        // Stone one block east of the origin, with no console block entity behind it.
        BlockPos stone = new BlockPos(1, 64, 0);
        host.level.setBlockAndUpdate(stone, new Block(ResourceLocation.fromNamespaceAndPath("minecraft", "stone")).defaultBlockState());
        host.player.setShiftKeyDown(true);
        TardisRemoteItem item = (TardisRemoteItem) host.remote().getItem();

        // Sneak-clicking stone is passed on and writes no binding to the stack.
        assertEquals(InteractionResult.PASS, item.useOn(new UseOnContext(host.player, InteractionHand.MAIN_HAND, stone)));
        assertNull(TardisRemoteItem.getBoundInfo(host.remote()));

        BlockPos console = new BlockPos(3, 64, 2);
        host.placeConsole(console);
        assertEquals(InteractionResult.SUCCESS, item.useOn(new UseOnContext(host.player, InteractionHand.MAIN_HAND, console)));
        // The binding keeps the dimension as text, "minecraft:overworld", along with the console's
        // own position.
        assertEquals(new TardisRemoteItem.BoundInfo("minecraft:overworld", console), TardisRemoteItem.getBoundInfo(host.remote()));
        // The position prints through BlockPos.toString, here "Remote bound to console at
        // BlockPos{x=3, y=64, z=2}".
        assertEquals("Remote bound to console at " + console, host.player.getLastMessage().getString());

        // The client takes the click on the console too, so it does not go on to send a use in the air.
        Level clientLevel = new Level(Level.OVERWORLD, true) {};
        // A client-side level gets the same console block state, so the click there also lands on
        // a console.
        clientLevel.setBlockAndUpdate(console, host.level.getBlockState(console));
        Player clientPlayer = new Player(clientLevel, host.player.blockPosition()) {};
        clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        clientPlayer.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, item.useOn(new UseOnContext(clientPlayer, InteractionHand.MAIN_HAND, console)));
    }

    @Test
    void sneakClickInTheAirBindsTheNearestConsoleSkippingExteriors() {
        // Far console: offsets 40, -4 and 40 give a squared distance of 3216.
        host.placeConsole(new BlockPos(40, 60, 40));
        BlockPos nearer = new BlockPos(-10, 70, 5);
        // Near console: 100 + 36 + 25 = 161 squared, so this one is bound.
        host.placeConsole(nearer);
        // The exterior is only 2 squared away, nearer than either console, yet it must not be
        // bound.
        host.level.setBlockEntity(new DwmTardisExteriorBlockEntity(new BlockPos(1, 64, 1)));

        host.rightClick(true);

        assertEquals(nearer, TardisRemoteItem.getBoundInfo(host.remote()).pos());
        // Binding in the air opens no screen.
        assertNull(host.client.screen);
    }

    @Test
    void sneakClickInTheAirWithNoConsoleInRangeShowsRedAndStoresNothing() {
        // One console is 97 blocks east and one is 25 blocks above the origin; both fall outside
        // the search, so neither is bound.
        host.placeConsole(new BlockPos(97, 64, 0));
        host.placeConsole(new BlockPos(0, 89, 0));

        host.rightClick(true);

        assertNull(TardisRemoteItem.getBoundInfo(host.remote()));
        // The failure message is styled red.
        assertEquals(ChatFormatting.RED, host.player.getLastMessage().getStyle());
        assertTrue(host.player.getLastMessage().getString().startsWith("No nearby TARDIS console found"));
    }

    @Test
    void tooltipShowsHintsThenTheBindingOrNotBound() {
        String bind = "tooltip.tardisremote.remote.bind", open = "tooltip.tardisremote.remote.open";
        // Unbound, the tooltip lists the bind and open hints, then the not-bound key.
        assertEquals(List.of(bind, open, "screen.tardisremote.not_bound"), host.tooltip());

        host.placeConsole(new BlockPos(2, 64, 2));
        host.rightClick(true);
        // Once bound, the last line carries the dimension and the console's BlockPos.toString,
        // e.g. "Bound: minecraft:overworld @ BlockPos{x=2, y=64, z=2}".
        assertEquals(List.of(bind, open, "Bound: minecraft:overworld @ " + new BlockPos(2, 64, 2)), host.tooltip());
    }

    @Test
    void rightClickOpensTheMenuAndCloseClosesIt() {
        // A plain right-click opens the remote screen, even with nothing bound.
        host.rightClick(false);

        assertInstanceOf(RemoteScreen.class, host.client.screen);
        // The screen draws only its title, which reads as its translation key.
        assertEquals(List.of("screen.tardisremote.remote"), host.drawnText());
        // Waypoints comes first, then the five actions in ACTIONS order, then Close.
        assertEquals(List.of("Waypoints", "Dematerialize", "Materialize", "Takeoff", "Toggle Doors", "Toggle Handbrake", "Close"),
                host.buttons());
        host.press("Close");
        assertNull(host.client.screen);
    }

    /**
     * The action tests press these in this order, and each press changes one flag of the parked
     * TARDIS.
     */
    private static final List<String> ACTIONS = List.of("Dematerialize", "Materialize", "Takeoff", "Toggle Doors", "Toggle Handbrake");

    @Test
    void actionButtonsDriveTheBoundTardis() {
        TardisStateManager tardis = host.placeConsole(new BlockPos(5, 64, 5));
        host.rightClick(true);
        // The sneak-click binds the console, then the plain click opens the screen.
        host.rightClick(false);

        List<String> seen = new ArrayList<>();
        for (String action : ACTIONS) {
            host.press(action);
            // The state is read after every press, so the list below traces the five steps.
            seen.add(TardisRemoteExample.describe(tardis));
        }

        // Starting parked (materialized, landed, doors shut, handbrake locked): Dematerialize
        // clears materialized, Materialize sets it back, Takeoff starts flight, Toggle Doors opens
        // the doors and Toggle Handbrake releases the handbrake.
        assertEquals(List.of(
                "materialized=false inFlight=false doors=false handbrake=true",
                "materialized=true inFlight=false doors=false handbrake=true",
                "materialized=true inFlight=true doors=false handbrake=true",
                "materialized=true inFlight=true doors=true handbrake=true",
                "materialized=true inFlight=true doors=true handbrake=false"), seen);
        // At least one action marks the state to be saved.
        assertTrue(tardis.isDirty());
    }

    @Test
    void actionButtonsChangeNothingWhenUnboundOrNotInThatHand() {
        TardisStateManager tardis = host.placeConsole(new BlockPos(5, 64, 5));
        String parked = TardisRemoteExample.describe(tardis);
        host.rightClick(false);
        // With nothing bound, every press leaves the TARDIS as parked.
        ACTIONS.forEach(host::press);
        assertEquals(parked, TardisRemoteExample.describe(tardis));

        host.rightClick(true);
        host.rightClick(false);
        // Now it is bound, but the remote moves to the off hand and the main hand is emptied
        // before pressing.
        host.player.setItemInHand(InteractionHand.OFF_HAND, host.remote());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        ACTIONS.forEach(host::press);
        // The presses still change nothing with the remote held only in the off hand.
        assertEquals(parked, TardisRemoteExample.describe(tardis));
        assertFalse(tardis.isDirty());
    }

    /**
     * Places the console, stores waypoints wp1 to wpN, binds the console and opens the remote
     * screen, then returns the console's TARDIS.
     */
    private TardisStateManager boundTardis(int waypoints) {
        TardisStateManager tardis = host.placeConsole(new BlockPos(5, 64, 5));
        // Waypoint i is stored packed at (i * 100, 64, -i), so wp2 is (200, 64, -2); insertion
        // order sets the button order.
        for (int i = 1; i <= waypoints; i++) tardis.getSystem(TardisSystemFlight.class).waypoints.put("wp" + i, new BlockPos(i * 100, 64, -i).asLong());
        host.rightClick(true);
        host.rightClick(false);
        return tardis;
    }

    @Test
    void waypointsArePagedSevenAPage() {
        boundTardis(9);
        host.press("Waypoints");

        assertInstanceOf(WaypointScreen.class, host.client.screen);
        // Nine waypoints make a first page of seven, wp1 to wp7, ahead of the <, >, Refresh and
        // Back row.
        assertEquals(List.of("wp1", "wp2", "wp3", "wp4", "wp5", "wp6", "wp7", "<", ">", "Refresh", "Back"), host.buttons());
        host.press(">");
        // The second page holds the remaining two.
        assertEquals(List.of("wp8", "wp9", "<", ">", "Refresh", "Back"), host.buttons());
        host.press(">");
        // Pressing > on the last page stays there instead of wrapping.
        assertEquals(List.of("wp8", "wp9", "<", ">", "Refresh", "Back"), host.buttons());
        host.press("<");
        assertEquals("wp1", host.buttons().get(0));
        host.press("Back");
        // Back reopens the remote screen.
        assertInstanceOf(RemoteScreen.class, host.client.screen);
    }

    @Test
    void noWaypointsShowsRefreshAndTheHint() {
        boundTardis(0);
        host.press("Waypoints");

        // With no waypoints, a Refresh button takes the list's place ahead of the usual navigation
        // row.
        assertEquals(List.of("Refresh", "<", ">", "Refresh", "Back"), host.buttons());
        // The title and an empty-list hint are drawn as plain text.
        assertEquals(List.of("Waypoints", "No waypoints (or still loading)"), host.drawnText());
    }

    @Test
    void pickingAWaypointSetsTheDestinationAndGoesBack() {
        TardisStateManager tardis = boundTardis(3);
        // The exterior is set elsewhere to show that picking a waypoint leaves it alone.
        tardis.currExteriorPosition = new BlockPos(5, 64, 9).asLong();
        host.press("Waypoints");
        host.press("wp2");

        // wp2's packed position decodes back to (200, 64, -2) as the destination.
        assertEquals(new BlockPos(200, 64, -2), BlockPos.of(tardis.getSystem(TardisSystemFlight.class).getDestination()));
        assertEquals(new BlockPos(5, 64, 9), BlockPos.of(tardis.currExteriorPosition));
        // After a pick, the waypoint screen returns to the remote screen.
        assertInstanceOf(RemoteScreen.class, host.client.screen);
    }
}
