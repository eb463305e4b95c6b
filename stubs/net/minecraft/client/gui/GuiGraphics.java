package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.21.1's GuiGraphics: keeps the text drawn, in order, for the host to show. */
public class GuiGraphics {
    private final List<String> drawnText = new ArrayList<>();

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawnText.add(text); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public List<String> getDrawnText() { return drawnText; }
}
