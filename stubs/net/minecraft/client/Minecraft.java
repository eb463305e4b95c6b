package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft 1.21.1's client: the one instance, its open screen and the player it is connected as. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The GUI size every screen opens at: 854x480 at GUI scale 2. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    public Screen screen;
    /** The server player this client plays as: the stand-in has no client-side player of its own. */
    public ServerPlayer player;

    public static Minecraft getInstance() { return INSTANCE; }

    /** Opens the screen, or closes the open one with null. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
