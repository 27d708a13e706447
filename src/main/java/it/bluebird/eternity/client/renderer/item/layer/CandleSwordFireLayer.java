/*
 * Draws the candle sword's fire as an animated 2D overlay in the GUI while the sword is partly
 * burned. The fire texture is chosen by how far the burn has progressed. A fixed four-frame
 * sequence is passed with that texture to GuiUtils.drawAnimatedTexture, which draws it over the
 * 16x16 area at the origin.
 */
package it.bluebird.eternity.client.renderer.item.layer;

import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemLayer;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemRenderer;
import it.bluebird.bluebirdlib.utils.GuiUtils;
import it.bluebird.eternity.items.CandleSword;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class CandleSwordFireLayer extends CustomItemLayer<CandleSword> {
    
    public CandleSwordFireLayer(CustomItemRenderer<CandleSword> renderer) {
        super(renderer);
    }
    
    @Override
    public int getMaxLayerHeight() {
        return 64;
    }

    @Override
    public boolean isVisible(ItemStack stack) {
        // The cast requires a CandleSword in the stack, and a progress of 0 or 1 hides the fire.
        CandleSword sword = (CandleSword) stack.getItem();
        float burnProgress = sword.getBurnProgress(stack, Minecraft.getInstance().level);
        return burnProgress < 1 && burnProgress > 0;
    }
    
    @Override
    public AnimationSequence getLayerAnimationSequence(ItemStack stack) {
        return AnimationSequence.builder()
            .addFrame(0, 2)
            .addFrame(1, 2)
            .addFrame(2, 2)
            .addFrame(3, 2)
            .build();
    }
    
    @Override
    public ResourceLocation getLayerTextureLocation(ItemStack stack) {
        
        CandleSword sword = (CandleSword) stack.getItem();
        float burnProgress = sword.getBurnProgress(stack, Minecraft.getInstance().level);

        // Stage counts down as the burn advances: progress 0.5 gives (1 - 0.5) * 7 = 3.5, which
        // truncates to 3. Within the visible range (0, 1), the result is 0 to 6.
        int stage = (int) ((1 - burnProgress) * 7);
        
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/candle_sword/fire_" + stage + ".png");
    }
    
    @Override
    public void render2dLayer(GuiGraphics guiGraphics, ItemStack itemStack, int entityAge) {
        
        if (!isVisible(itemStack)) return;
        
        GuiUtils.drawAnimatedTexture(guiGraphics, getLayerTextureLocation(itemStack), 0, 0, 16, 16, entityAge, getLayerAnimationSequence(itemStack), getMaxLayerHeight());
    }
}
