/*
 * Draws a row of five 8-pixel star icons to the right of an item's name in its tooltip. It fills
 * as many as the stack's STARS component says and draws the rest as empty. getWidth and
 * renderImage both read that count and treat zero as nothing to show. getWidth reserves room for
 * the name plus the 40-pixel row, while getHeight reports no height, so the stars sit on the name
 * line rather than adding one.
 */
package it.bluebird.eternity.client.tooltip.component;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import it.bluebird.eternity.client.tooltip.StarTooltip;
import it.bluebird.eternity.registry.DataComponentRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class StarTooltipComponent implements ClientTooltipComponent {
    private final StarTooltip tooltip;

    public StarTooltipComponent(StarTooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth(@NotNull Font font) {
        float starCount = tooltip.itemStack().getOrDefault(DataComponentRegistry.STARS.get(), 0);
        if (starCount == 0) {
            return 0;
        }
        float xOff = Minecraft.getInstance().font.width(tooltip.itemStack().getDisplayName().getString());
        // Name width plus the five-icon row (5 × 8 = 40) minus 3; a 50-pixel name gives 87.
        return (int) (40f + xOff) - 3;
    }

    @Override
    public void renderImage(@NotNull Font font, int mouseX, int mouseY, GuiGraphics guiGraphics) {
        PoseStack poseStack = guiGraphics.pose();
        float xOff = font.width(tooltip.itemStack().getDisplayName().getString());

        int step = 0;
        float starCount = tooltip.itemStack().getOrDefault(DataComponentRegistry.STARS.get(), 0);
        if (starCount == 0) {
            return;
        }

        poseStack.pushPose();
        // Shifts right past the name less 4 pixels and up 12 onto the name line, and lifts the
        // icons forward to depth 410.
        poseStack.translate((xOff - 4), -12.00f, 410);

        int fullStars = (int) starCount;
        ResourceLocation star = ResourceLocation.fromNamespaceAndPath("eternity", "textures/gui/tooltip/copper_star.png");

        // Picks the tier from the truncated count: 4 or more is gold, 2 or 3 is silver, otherwise
        // copper. A count of 3.7 gives three silver stars and two empty ones.
        if (fullStars >= 4) {
            star = ResourceLocation.fromNamespaceAndPath("eternity", "textures/gui/tooltip/gold_star.png");
        } else if (fullStars >= 2) {
            star = ResourceLocation.fromNamespaceAndPath("eternity", "textures/gui/tooltip/silver_star.png");
        }
        // i is declared outside the loop so the empty-star loop resumes where the filled loop
        // stopped, keeping five icons for counts up to 5. Counts above 5 draw only filled stars.
        int i = 0;
        for (i = 0; i < fullStars; i++) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.setShaderTexture(0, star);
            guiGraphics.blit(star, mouseX + step, mouseY, 0.0F, 0.0F, 8, 8, 8, 8);
            step += 8;
        }

        star = ResourceLocation.fromNamespaceAndPath("eternity", "textures/gui/tooltip/empty_star.png");
        for (; i < 5; i++) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.setShaderTexture(0, star);
            guiGraphics.blit(star, mouseX + step, mouseY, 0.0F, 0.0F, 8, 8, 8, 8);
            step += 8;
        }

        poseStack.popPose();

    }
}
