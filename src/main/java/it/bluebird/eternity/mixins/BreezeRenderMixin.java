/*
 * Injects an empty callback at the head of each BreezeRenderer method matching render*. The
 * callback is not cancellable, so Breeze rendering runs unchanged.
 */
package it.bluebird.eternity.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.BreezeRenderer;
import net.minecraft.world.entity.monster.breeze.Breeze;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BreezeRenderer.class)
public abstract class BreezeRenderMixin {

    /**
     * The callback receives the render arguments but uses none of them.
     */
    @Inject(
            method = "render*",
            at = @At("HEAD"))
    public void onRender(Breeze breeze, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, CallbackInfo ci) {

        
    }
}
