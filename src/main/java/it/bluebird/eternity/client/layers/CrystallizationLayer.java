package it.bluebird.eternity.client.layers;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import it.bluebird.eternity.items.AmethystMortar;
import it.bluebird.eternity.registry.EffectsRegistry;

import java.util.Objects;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CrystallizationLayer implements LayeredDraw.Layer {
    /**
     * Does nothing unless a local player exists and has the effect, so in menus or with no effect
     * the layer draws nothing.
     */
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        PoseStack poseStack = guiGraphics.pose();
        LocalPlayer player = Minecraft.getInstance().player;
        Window window = Minecraft.getInstance().getWindow();

        // Checking getEffect for null as well lets the requireNonNull below pass without throwing.
        if (player != null && player.hasEffect(EffectsRegistry.CRYSTALLIZATION) && player.getEffect(EffectsRegistry.CRYSTALLIZATION) != null) {
            int effectDuration = Objects.requireNonNull(player.getEffect(EffectsRegistry.CRYSTALLIZATION)).getDuration();

            // This assumes the effect came from an amethyst mortar, which gives 400 ticks.
            int defaultDuration = AmethystMortar.effectDuration;

            float alpha;

            // For a default of 400, 370 ticks left takes this branch and gives (400-370)/60 = 0.5.
            // The other branch fades out, and 100 ticks left gives 100/200 = 0.5.
            if (effectDuration > defaultDuration / 2) {
                alpha = (defaultDuration - effectDuration) / 60.0f;
            } else {
                alpha = effectDuration / 200.0f;
            }

            poseStack.pushPose();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // The same texture is also passed to blit, which binds it itself.
            RenderSystem.setShaderTexture(0, ResourceLocation.fromNamespaceAndPath("eternity", "textures/gui/crystallization.png"));
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
            // The whole texture is stretched over the GUI-scaled screen, because the texture size
            // passed in equals the drawn width and height.
            guiGraphics.blit(
                    ResourceLocation.fromNamespaceAndPath("eternity", "textures/gui/crystallization.png"),
                    0,
                    0,
                    0.0f,
                    0.0f,
                    window.getGuiScaledWidth(),
                    window.getGuiScaledHeight(),
                    window.getGuiScaledWidth(),
                    window.getGuiScaledHeight());

            RenderSystem.disableBlend();
            poseStack.popPose();
            // Shader colour is global render state, so it is reset to opaque white here; without
            // this, later GUI drawing would keep this alpha.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
