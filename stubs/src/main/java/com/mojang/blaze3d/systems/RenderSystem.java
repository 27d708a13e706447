// Stand-in for Mojang's RenderSystem: keeps the render state that draws read.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    private static boolean blend;

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor.clone(); }
    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures.put(unit, texture); }
    public static ResourceLocation getShaderTexture(int unit) { return shaderTextures.get(unit); }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static boolean isBlendEnabled() { return blend; }
    /**
     * Sets no blend function in this stub, unlike Minecraft's RenderSystem, which selects standard
     * alpha blending (source alpha, one minus source alpha).
     */
    public static void defaultBlendFunc() {}
}
