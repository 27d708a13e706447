// Stand-in for the bluebirdlib library's CustomItemLayer: something drawn over an item, flat in the GUI or over its 3D model.
package it.bluebird.bluebirdlib.items.base.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.utils.GuiUtils;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class CustomItemLayer<T extends Item> {
    private final CustomItemRenderer<T> renderer;

    public CustomItemLayer(CustomItemRenderer<T> renderer) { this.renderer = renderer; }

    public CustomItemRenderer<T> getRenderer() { return renderer; }
    public boolean isVisible(ItemStack stack) { return true; }
    public int getMaxLayerHeight() { return renderer.getMaxHeight(); }
    public AnimationSequence getLayerAnimationSequence(ItemStack stack) { return renderer.getAnimationSequence(stack); }
    public ResourceLocation getLayerTextureLocation(ItemStack stack) { return renderer.getGuiTextureLocation(stack); }
    public ResourceLocation getModelLocation(ItemStack stack) { return renderer.getModelLocation(stack); }

    public void render2dLayer(GuiGraphics guiGraphics, ItemStack stack, int entityAge) {
        GuiUtils.drawAnimatedTexture(guiGraphics, getLayerTextureLocation(stack), 0, 0, 16, 16, entityAge, getLayerAnimationSequence(stack), getMaxLayerHeight());
    }

    public void render3dLayer(PoseStack poseStack, ItemStack stack, MultiBufferSource buffer, float partialTick, int packedLight, int packedOverlay) {}
}
