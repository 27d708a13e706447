// Stand-in for Minecraft's GuiGraphics: records each textured blit with its pose and the shader colour.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource bufferSource;
    public final List<Blit> blits = new ArrayList<>();

    public GuiGraphics() { this(null); }

    /** Also draws each blit as a textured quad into the buffer source. */
    public GuiGraphics(MultiBufferSource bufferSource) { this.bufferSource = bufferSource; }

    public PoseStack pose() { return pose; }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        float[] color = RenderSystem.getShaderColor();
        blits.add(new Blit(texture, x, y, u, v, width, height, textureWidth, textureHeight, color, new Matrix4f(pose.last().pose())));
        // Without a buffer source the blit is only recorded and nothing is drawn, unlike
        // Minecraft's GuiGraphics, which always draws.
        if (bufferSource == null) return;
        VertexConsumer quad = bufferSource.getBuffer(RenderType.guiTextured(texture));
        for (int i = 0; i < 4; i++) {
            int dx = (i & 1) * width, dy = (i >> 1) * height;
            quad.addVertex(pose.last().pose(), x + dx, y + dy, 0).setUv((u + dx) / textureWidth, (v + dy) / textureHeight).setColor(color[0], color[1], color[2], color[3]);
        }
    }

    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, float[] color, Matrix4f pose) {}
}
