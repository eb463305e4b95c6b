package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.21.1's Screen: a title and the widgets that init() adds; the host reads them through children(). */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    /** Opens the screen at the given size: the old widgets go, then init() adds the new ones. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new Font();
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {}

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void clearWidgets() { widgets.clear(); }

    public List<Button> children() { return widgets; }

    /** The widgets draw nothing in the stand-in. */
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {}

    public void renderBackground(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {}

    public boolean isPauseScreen() { return true; }

    public void onClose() { minecraft.setScreen(null); }
}
