/*
 * Renders a pig through the vanilla pig renderer into a recording buffer source and compares the
 * render types it used. A plain pig uses only the pig texture. A pig whose gilded armour value is
 * set also gets the mod's armour texture, drawn in full white, with each vertex offset by a fixed
 * amount from its body counterpart.
 */
package it.bluebird.eternity.client.renderer.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.entity.base.IGildedPig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;

import org.junit.jupiter.api.Test;

class GildedPigArmorLayerTest {
    static {
        TestGame.boot();
    }

    /**
     * These must equal the render types the renderers create, because they are compared against
     * the buffer source's keys.
     */
    private static final RenderType PIG = RenderType.entityCutoutNoCull(ResourceLocation.withDefaultNamespace("textures/entity/pig/pig.png"));
    private static final RenderType ARMOUR = RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath("eternity", "textures/entity/pig_armor.png"));

    /**
     * Draws the pig with full-bright light, zero yaw and zero partial tick, and returns the
     * buffers keyed by render type.
     */
    @SuppressWarnings("unchecked")
    private static MultiBufferSource.BufferSource render(Pig pig) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        ((EntityRenderer<Pig>) Minecraft.getInstance().entityRenderers.get(EntityType.PIG)).render(pig, 0, 0, new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    @Test
    void thePigRendererDrawsGildedArmourOverArmouredPigsOnly() {
        Pig pig = EntityType.PIG.create(TestGame.serverLevel());
        assertEquals(List.of(PIG), List.copyOf(render(pig).buffers.keySet()));

        ((IGildedPig) pig).setGildedArmorValue(1);
        MultiBufferSource.BufferSource buffers = render(pig);
        // The body comes first and the armour second.
        assertEquals(List.of(PIG, ARMOUR), List.copyOf(buffers.buffers.keySet()));
        List<BufferBuilder.Vertex> body = buffers.buffers.get(PIG).vertices, armour = buffers.buffers.get(ARMOUR).vertices;
        // The armour uses a model with the same vertex count, so its vertices pair up one to one
        // with the body's.
        assertEquals(body.size(), armour.size());
        for (int i = 0; i < body.size(); i++) {
            BufferBuilder.Vertex b = body.get(i), a = armour.get(i);
            // Each armour vertex lies exactly 1/32 block from its body vertex on every axis.
            assertArrayEquals(new float[]{1 / 32f, 1 / 32f, 1 / 32f}, new float[]{Math.abs(a.x - b.x), Math.abs(a.y - b.y), Math.abs(a.z - b.z)}, 1e-5f);
            // The armour colour is untinted white with full alpha.
            assertArrayEquals(new float[]{1, 1, 1, 1}, a.color);
        }
    }
}
