// Stand-in for the bluebirdlib library's GuiUtils: draws one frame of a texture whose frames are stacked vertically.
package it.bluebird.bluebirdlib.utils;

import it.bluebird.bluebirdlib.data.AnimationSequence;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class GuiUtils {
    public static void drawAnimatedTexture(GuiGraphics guiGraphics, ResourceLocation texture, int x, int y, int width, int height, int time, AnimationSequence sequence, int maxHeight) {
        drawAnimatedTextureByStage(guiGraphics, texture, x, y, width, height, sequence.getFrameForTime(time).getFrameIndex(), maxHeight);
    }

    public static void drawAnimatedTextureByStage(GuiGraphics guiGraphics, ResourceLocation texture, int x, int y, int width, int height, int stage, int maxHeight) {
        guiGraphics.blit(texture, x, y, 0, stage * height, width, height, width, maxHeight);
    }
}
