/*
 * Main menu of the remote. Every button either sends a control action to the server or asks the
 * server for waypoints and opens the waypoint picker. The mainHand flag comes from the server's
 * open request and is repeated in every payload so the server knows which hand holds the remote.
 */
package com.example.tardisremote.client;

import com.example.tardisremote.net.RemoteActionPayload;
import com.example.tardisremote.net.RemotePayloads;
import com.example.tardisremote.net.RemoteWaypointRequestPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Simple main menu for the TARDIS Remote.
 * Buttons either open a waypoint list (requested from the server) or send a control action.
 */
public class RemoteScreen extends Screen {

    private final boolean mainHand;

    public RemoteScreen(boolean mainHand) {
        super(Component.translatable("screen.tardisremote.remote"));
        this.mainHand = mainHand;
    }

    @Override
    protected void init() {
        int w = 170;
        int h = 20;
        // Centres a block of two 170-wide columns with a 10 px gap, 350 px in total; on a 400-wide
        // screen x0 = 25 and x1 = 205, and full-width rows span both columns.
        int x0 = (this.width - (w * 2 + 10)) / 2;
        int x1 = x0 + w + 10;
        // Reserves 6 × (20 + 6) = 156 px for vertical centring; on a 240-high screen the first row
        // starts at y = 42.
        int y = (this.height - (6 * (h + 6))) / 2;

        addRenderableWidget(Button.builder(Component.literal("Waypoints"), b -> {
            // Request waypoint list from server, then open the screen
            RemotePayloads.sendToServer(new RemoteWaypointRequestPayload(mainHand));
            // The reply arrives asynchronously, so the picker opens at once on whatever list is
            // already cached.
            minecraft.setScreen(new WaypointScreen(this, mainHand));
        }).bounds(x0, y, w * 2 + 10, h).build());
        y += h + 10;

        addRenderableWidget(Button.builder(Component.literal("Dematerialize"), b -> sendAction(RemoteActionPayload.Action.DEMAT))
                .bounds(x0, y, w, h).build());
        addRenderableWidget(Button.builder(Component.literal("Materialize"), b -> sendAction(RemoteActionPayload.Action.REMAT))
                .bounds(x1, y, w, h).build());
        y += h + 6;

        addRenderableWidget(Button.builder(Component.literal("Takeoff"), b -> sendAction(RemoteActionPayload.Action.TAKEOFF))
                .bounds(x0, y, w, h).build());
        addRenderableWidget(Button.builder(Component.literal("Toggle Doors"), b -> sendAction(RemoteActionPayload.Action.TOGGLE_DOORS))
                .bounds(x1, y, w, h).build());
        y += h + 6;

        addRenderableWidget(Button.builder(Component.literal("Toggle Handbrake"), b -> sendAction(RemoteActionPayload.Action.TOGGLE_HANDBRAKE))
                .bounds(x0, y, w * 2 + 10, h).build());
        y += h + 6;

        addRenderableWidget(Button.builder(Component.literal("Close"), b -> onClose())
                .bounds((this.width - 120) / 2, y, 120, h).build());
    }

    private void sendAction(RemoteActionPayload.Action action) {
        // Control actions carry no waypoint or position, so an empty id and zero coordinates fill
        // those payload fields.
        RemotePayloads.sendToServer(new RemoteActionPayload(mainHand, action, "", 0, 0, 0));
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(gfx, mouseX, mouseY, partialTick);

        int titleY = 20;
        gfx.drawCenteredString(this.font, this.title, this.width / 2, titleY, 0xFFFFFF);

        super.render(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps ticking while the menu is open.
        return false;
    }
}
