package it.bluebird.eternity.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationStorage;
import it.bluebird.bluebirdlib.bbanimations.animations.components.LoopMode;
import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.data.AnimationFrame;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.entity.base.renderer.CustomEntityRenderer;

import java.awt.Color;
import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * A gravity-free projectile that stays on a target, slows it, and strikes once per
 * applyCascadeDamage call. Until that call it has no target and never removes itself.
 */
public class CascadeWaveEntity extends ThrowableProjectile implements IAnimatable {

    public AnimationController controller = new AnimationController(this);
    private int damageIntervalTicks; // Time between hits
    private int ticksSinceLastDamage = 0; // Ticks elapsed since the last hit
    private int remainingHits = 1; // Hits configured to occur only once
    private int damagePerHit; // Hit damage
    private Entity target; // Entity at which the attack is directed

    public CascadeWaveEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true); // Disable gravity for this entity
    }

    /** Initializes the cascading attack on a target entity */
    public void applyCascadeDamage(Entity target, int damage) {
        this.target = target; // Sets the intended target
        this.damagePerHit = damage; // Sets the damage for each hit
        // Each call resets to one hit, so calling again restarts the attack rather than adding
        // hits.
        this.remainingHits = 1;
        // With the "- 4" in tick, the hit lands on the 16th tick after this call.
        this.damageIntervalTicks = 20;
        this.ticksSinceLastDamage = 0; // Resets the internal counter
    }

    @Override
    public void tick() {
        super.tick(); // Executes standard logic from ThrowableProjectile

        // Counted before the checks, so it also measures the 8-tick wait after the last hit or
        // after the target dies.
        this.ticksSinceLastDamage++;

        // Checks if hits remain and whether the target is still active
        if (remainingHits > 0 && this.target != null && this.target.isAlive()) {
            // Maintains the wave position at the target's coordinates
            this.setPos(this.target.getX(), (int)this.target.getY(), this.target.getZ());

            // Applies a slowing effect to the target
            if (this.target instanceof LivingEntity livingTarget) {
                livingTarget.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0, true, false));
            }

            // Checks if it's time for the next hit
            if (this.ticksSinceLastDamage >= this.damageIntervalTicks - 4) {
                // Applies damage to the target
                this.target.hurt(damageSources().indirectMagic(this, this.getOwner()), this.damagePerHit);

                // Resets the internal counter
                this.ticksSinceLastDamage = 0;
                // At zero the first branch no longer runs. The wave stops following the target and
                // waits in place for removal.
                this.remainingHits--; // Decreases the remaining hits
            }

        } else if (remainingHits <= 0 && ticksSinceLastDamage >= 8) {
            // Removed 8 ticks after the last hit.
            this.discard(); // Removes the entity when attacks are complete, after a certain tick delay
        } else if (this.target != null && !this.target.isAlive() && ticksSinceLastDamage >= 8) {
            // Dead or removed targets fail isAlive. The counter keeps rising from its last value,
            // so removal can happen on the very next tick.
            this.discard(); // Removes the attack if the target dies
        }

    }

    public AnimationController getAnimationController() {
        return controller;
    }

    /**
     * No synced fields. Target and hit state exist only where applyCascadeDamage was called.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {

    }

    public static class Renderer extends CustomEntityRenderer<CascadeWaveEntity> {

        public Renderer(EntityRendererProvider.Context renderManager) {
            super(renderManager);
        }

        /**
         * The sequence is rebuilt on every call. Only indices 0-15 are added, so textures
         * cascade_wave_0 through cascade_wave_15 must exist.
         */
        @Override
        public @NotNull ResourceLocation getTextureLocation(@NotNull CascadeWaveEntity animatable) {
            // Define um onda animada com 16 frames usando AnimationSequence
            AnimationSequence animationSequence = AnimationSequence.builder()
                    .addFrame(0, 2)  // Cada frame dura 2 ticks (Total: 32 ticks)
                    .addFrame(1, 2)
                    .addFrame(2, 2)
                    .addFrame(3, 2)
                    .addFrame(4, 2)
                    .addFrame(5, 2)
                    .addFrame(6, 2)
                    .addFrame(7, 2)
                    .addFrame(8, 2)
                    .addFrame(9, 2)
                    .addFrame(10, 2)
                    .addFrame(11, 2)
                    .addFrame(12, 2)
                    .addFrame(13, 2)
                    .addFrame(14, 2)
                    .addFrame(15, 2)
                    .build();

            // Obtém o quadro atual baseado no tempo da entidade
            AnimationFrame currentFrame = animationSequence.getFrameForTime(animatable.tickCount);
            int frameIndex = currentFrame.getFrameIndex();

            // Retorna a textura do quadro atual
            return ResourceLocation.fromNamespaceAndPath(
                    "eternity",
                    "textures/entity/cascade_wave/cascade_wave_" + frameIndex + ".png"
            );
        }

        @Override
        public ResourceLocation getModelLocation(CascadeWaveEntity animatable) {
            return ResourceLocation.fromNamespaceAndPath("eternity", "geo/cascade_wave.geo.json");
        }

        @Override
        public void render(CascadeWaveEntity entity, float entityYaw, float partialTicks, PoseStack stack, @NotNull MultiBufferSource bufferIn, int packedLightIn) {
            stack.pushPose();

            GeometryData model = GeometryStorage.getGeometry(this.getModelLocation(entity));

            AnimationController controller = entity.getAnimationController();
            controller.setModel(model);
            // The controller is advanced before startAnimation runs, and both happen on every
            // render frame.
            controller.tickController(partialTicks);

            // Inicia a animação
            controller.startAnimation(
                "idle", AnimationStorage.getAnimations(ResourceLocation.fromNamespaceAndPath("eternity", "animations/cascade_wave.animation.json")).get("wave_attack"),
                LoopMode.LOOP,
                true
            );

            // The wave bone is rendered with alpha
            controller.getModel().setAlphaBones(Set.of("wave"));
            // A translucent render type is needed for the 0.75 alpha and the alpha bones to blend
            // rather than show opaque.
            controller.getModel().renderItemModel(stack, bufferIn.getBuffer(
                            RenderType.entityTranslucent(this.getTextureLocation(entity))
                    ),
                    packedLightIn,
                    OverlayTexture.NO_OVERLAY,
                    Color.WHITE,
                    0.75f
            );

            stack.popPose();
        }
    }

}
