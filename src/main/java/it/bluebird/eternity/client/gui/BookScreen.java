/*
 * Untitled screen that draws two regions of one 2048x2048 GUI atlas around the window centre: a
 * 239x119 panel above and a 264x70 strip below.
 */
package it.bluebird.eternity.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class BookScreen extends Screen {
    public BookScreen() {
        super(Component.empty());
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float ticks) {
        // The base screen renders first, so both texture regions are drawn on top of anything it
        // draws.
        super.render(guiGraphics, mouseX, mouseY, ticks);
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("eternity", "textures/gui/gui.png");
        // The top panel is cut from atlas row 71. With a width of 480, centerX is 240, so the
        // panel starts at x=121 and ends 2 pixels right of centre.
        guiGraphics.blit(texture, centerX - 119, centerY - 95, 0.0F, 71.0F, 239, 119, 2048, 2048);
        guiGraphics.blit(texture, centerX - 132 + 1, centerY + 10, 0.0F, 0.0F, 264, 70, 2048, 2048);
    }
}
