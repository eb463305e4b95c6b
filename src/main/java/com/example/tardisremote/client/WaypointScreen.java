/*
 * Paged picker over the client-side waypoint cache. Opening it sends a fresh request to the
 * server, then builds buttons from whatever is currently cached. Picking an entry sends its id
 * with the hand flag and returns to the parent menu. Paging and refresh rebuild the whole widget
 * set from the cache.
 */
package com.example.tardisremote.client;

import com.example.tardisremote.net.RemotePayloads;
import com.example.tardisremote.net.RemoteWaypointRequestPayload;
import com.example.tardisremote.net.RemoteWaypointSelectPayload;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Paged waypoint picker. Shows up to N waypoints per page and lets the user pick one.
 */
public class WaypointScreen extends Screen {

    private final Screen parent;
    private final boolean mainHand;
    /**
     * Zero-based page index; it is only made valid inside rebuild, since the pager buttons change
     * it without bounds.
     */
    private int page = 0;

    public WaypointScreen(Screen parent, boolean mainHand) {
        super(Component.literal("Waypoints"));
        this.parent = parent;
        this.mainHand = mainHand;
    }

    @Override
    protected void init() {
        // Always (re)request when opened
        RemotePayloads.sendToServer(new RemoteWaypointRequestPayload(mainHand));
        // The list may still be empty or stale here because the server reply has not arrived yet.
        rebuild();
    }

    /** Rebuilds the widgets from the cached waypoint list. */
    public void rebuild() {
        // Clear and rebuild widgets so new data appears immediately
        this.clearWidgets();

        int w = 260;
        int h = 20;
        int x = (this.width - w) / 2;
        int y = 40;

        List<RemoteClientState.WaypointEntry> list = RemoteClientState.getWaypoints();
        int perPage = 7;
        // Index of the last page, e.g. 15 entries gives (15 − 1) / 7 = 2 (pages 0–2), 14 entries
        // give 1, and an empty list gives 0.
        int maxPage = list.isEmpty() ? 0 : (list.size() - 1) / perPage;
        if (page < 0) page = 0;
        // Clamping after the pager buttons step past either end, or after the list shrinks, keeps
        // start inside the list.
        if (page > maxPage) page = maxPage;

        if (list.isEmpty()) {
            addRenderableWidget(Button.builder(Component.literal("Refresh"), b -> {
                RemotePayloads.sendToServer(new RemoteWaypointRequestPayload(mainHand));
            }).bounds(x, y, w, h).build());
            y += h + 6;
        } else {
            int start = page * perPage;
            // The last page is cut short, e.g. page 2 of 15 entries shows only index 14.
            int end = Math.min(list.size(), start + perPage);
            for (int i = start; i < end; i++) {
                RemoteClientState.WaypointEntry entry = list.get(i);
                // Entries with a null or blank name show their id instead.
                String label = (entry.name() != null && !entry.name().isBlank()) ? entry.name() : entry.id();
                addRenderableWidget(Button.builder(Component.literal(label), b -> {
                    // Each button captures its own entry, so it sends that entry's id.
                    RemotePayloads.sendToServer(new RemoteWaypointSelectPayload(mainHand, entry.id()));
                    minecraft.setScreen(parent);
                }).bounds(x, y, w, h).build());
                y += h + 6;
            }
        }

        // Pager row
        int pagerY = this.height - 30;
        // Each click changes the page before rebuilding, and rebuild clamps it, so pressing past
        // either end does nothing visible.
        addRenderableWidget(Button.builder(Component.literal("<"), b -> { page--; rebuild(); })
                .bounds(x, pagerY, 40, h).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> { page++; rebuild(); })
                .bounds(x + w - 40, pagerY, 40, h).build());

        // Only sends a request; the buttons change only when rebuild runs again.
        addRenderableWidget(Button.builder(Component.literal("Refresh"), b -> {
            RemotePayloads.sendToServer(new RemoteWaypointRequestPayload(mainHand));
        }).bounds(x + 46, pagerY, 90, h).build());

        addRenderableWidget(Button.builder(Component.literal("Back"), b -> minecraft.setScreen(parent))
                .bounds(x + w - 46 - 90, pagerY, 90, h).build());
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(gfx, mouseX, mouseY, partialTick);
        gfx.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFF);

        // Quick hint if list empty
        List<RemoteClientState.WaypointEntry> list = RemoteClientState.getWaypoints();
        // Read from the cache every frame, so the hint disappears as soon as data arrives, even
        // before the buttons are rebuilt.
        if (list.isEmpty()) {
            gfx.drawCenteredString(this.font, "No waypoints (or still loading)",
                    this.width / 2, 65, 0xAAAAAA);
        }

        super.render(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
