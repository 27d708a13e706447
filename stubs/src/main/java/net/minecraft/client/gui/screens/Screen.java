// Stand-in for Minecraft's Screen: a GUI screen sized to the scaled window.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    public int width, height;

    protected Screen(Component title) { this.title = title; }


    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}
    /**
     * Draws nothing here, whereas Minecraft's Screen draws its background and widgets.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}
}
