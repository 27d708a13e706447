// Stand-in for the bluebirdlib library's CustomItemRenderer: an item drawn as an animated flat texture in the GUI and as a 3D model elsewhere, with layers.
package it.bluebird.bluebirdlib.items.base.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.utils.GuiUtils;
import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public abstract class CustomItemRenderer<T extends Item> extends BlockEntityWithoutLevelRenderer {
    private final Map<String, CustomItemLayer<T>> layers2d = new LinkedHashMap<>();
    private final Map<String, CustomItemLayer<T>> layers3d = new LinkedHashMap<>();

    public abstract ResourceLocation getTextureLocation(ItemStack stack);
    public abstract ResourceLocation getGuiTextureLocation(ItemStack stack);
    public abstract ResourceLocation getModelLocation(ItemStack stack);

    public void add2dLayer(String name, CustomItemLayer<T> layer) { layers2d.put(name, layer); }
    public void add3dLayer(String name, CustomItemLayer<T> layer) { layers3d.put(name, layer); }
    public float getOffX() { return 0; }
    public float getOffY() { return 0; }
    public int getMaxHeight() { return 16; }
    public AnimationSequence getAnimationSequence(ItemStack stack) { return AnimationSequence.builder().addFrame(0, 1).build(); }
    public void postRender(GuiGraphics guiGraphics, ItemStack stack, int tickCount) {}
    public void setCustomAnimation(GeometryData model, ItemStack stack) {}

    /** Moves the model so its offset point sits at the origin. */
    public void preTranclateMatrix(PoseStack poseStack, ItemStack stack) { poseStack.translate(-getOffX() / 16F, -getOffY() / 16F, 0F); }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (context == ItemDisplayContext.GUI) {
            renderGuiTexture(stack, poseStack, buffer);
            return;
        }
        poseStack.pushPose();
        poseStack.translate(0.5F, 0.5F, 0.5F);
        GeometryData model = GeometryStorage.getGeometry(getModelLocation(stack));
        preTranclateMatrix(poseStack, stack);
        setCustomAnimation(model, stack);
        model.renderItemModel(poseStack, buffer.getBuffer(RenderType.itemEntityTranslucentCull(getTextureLocation(stack))), packedLight, packedOverlay, Color.WHITE);
        renderLayers(poseStack, stack, buffer, tickCount(), packedLight, packedOverlay);
        poseStack.popPose();
    }

    /** The GUI texture at the frame the local player's age picks, then the 2D layers, then postRender. */
    public void renderGuiTexture(ItemStack stack, PoseStack poseStack, MultiBufferSource buffer) {
        GuiGraphics graphics = new GuiGraphics(buffer);
        graphics.pose().last().pose().set(poseStack.last().pose());
        int tick = tickCount();
        GuiUtils.drawAnimatedTexture(graphics, getGuiTextureLocation(stack), 0, 0, 16, 16, tick, getAnimationSequence(stack), getMaxHeight());
        for (CustomItemLayer<T> layer : layers2d.values()) if (layer.isVisible(stack)) layer.render2dLayer(graphics, stack, tick);
        postRender(graphics, stack, tick);
    }

    public void renderLayers(PoseStack poseStack, ItemStack stack, MultiBufferSource buffer, int tickCount, int packedLight, int packedOverlay) {
        for (CustomItemLayer<T> layer : layers3d.values()) if (layer.isVisible(stack)) layer.render3dLayer(poseStack, stack, buffer, 0F, packedLight, packedOverlay);
    }

    private static int tickCount() { return Minecraft.getInstance().player != null ? Minecraft.getInstance().player.tickCount : 0; }
}
