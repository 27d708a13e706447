/*
 * Amethyst shard projectile that leaves item particles behind it on the client. When it hits a
 * block, it either plants a shard block or bursts into particles, then makes a breaking sound and
 * disappears. The server-side hit handling reads chance as the placement probability. randomId,
 * drawn in the constructor and kept in save data, chooses which of eight model files the nested
 * Renderer loads. The Renderer tumbles that model about three axes at speeds set by the entity's
 * tick count.
 */
package it.bluebird.eternity.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.entity.base.renderer.CustomEntityRenderer;
import it.bluebird.eternity.registry.BlocksRegistry;
import it.bluebird.eternity.registry.ParticlesRegistry;

import java.awt.Color;
import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;

public class ShardEntity extends ThrowableProjectile implements IAnimatable {

    AnimationController controller = new AnimationController(this);
    private int randomId = 0;
    /**
     * Compared against a roll in [0, 1), so 0.2 places a block on about one block hit in five.
     */
    private float chance = 0.2f;

    public ShardEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
        // nextInt(0, 8) yields 0 to 7, matching model files amethyst_shard_0 through
        // amethyst_shard_7.
        randomId = new Random().nextInt(0, 8);
    }

    @Override
    public void tick() {
        super.tick();

        // One zero-velocity item particle per client tick at the current position leaves a trail
        // along the flight path.
        if (this.level().isClientSide()){
            level().addParticle(new ItemParticleOption(ParticleTypes.ITEM, Items.AMETHYST_SHARD.getDefaultInstance()), this.getX(), this.getY(), this.getZ(), 0, 0, 0);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);

        // Only block hits are handled here; other hit types get just the superclass behaviour and
        // the shard stays alive.
        if (result.getType().equals(HitResult.Type.BLOCK)){
            BlockPos pos = BlockPos.containing(getPosition(0));
            BlockState state = level().getBlockState(pos);
            BlockState belowState = level().getBlockState(pos.below());
            // Only the server rolls, so the client places no block the server did not.
            if (!level().isClientSide() && random.nextFloat() < chance) {
                // The cell must be replaceable or have no collision shape, so the shard never
                // overwrites a solid block.
                if (state.canBeReplaced() || state.getCollisionShape(level(), pos).isEmpty()) {
                    // A shard block is only placed when the cell below is not air, giving it
                    // something to rest on.
                    if (!belowState.isAir()) {
                        // Flag 3 notifies neighbours and sends the change to clients.
                        level().setBlock(pos, BlocksRegistry.SHARD.get().defaultBlockState(), 3);
                    }
                }
            } else {
                // The else branch also runs on the client, where this check fails and nothing
                // happens. On the server it runs when the roll fails. A passed roll with a blocked
                // cell yields neither a block nor particles.
                if (level() instanceof ServerLevel serverLevel){
                    for (int i = 0; i < 20; i++) {
                        // Sent to the clients with count 0, so each is one particle moving by the
                        // offsets. Each is the difference of two floats in [0, 1), so it falls in (-1, 1).
                        serverLevel.sendParticles(ParticlesRegistry.AMETHYST.get(), this.getX(), this.getY() + 0.4, this.getZ(), 0, new Random().nextFloat() - new Random().nextFloat(), new Random().nextFloat() - new Random().nextFloat(), new Random().nextFloat() - new Random().nextFloat(), 1);
                    }
                }
            }
            // Plays at half pitch for nearby players; a null player means no one is excluded.
            level().playSound(null, blockPosition(), SoundEvents.AMETHYST_BLOCK_BREAK, SoundSource.BLOCKS, 1, 0.5f);
            // Runs after every block hit, whether or not a block was placed.
            remove(RemovalReason.DISCARDED);
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {

    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        // Restores the model choice so a reloaded shard keeps the same shape; chance is not saved
        // and returns to 0.2.
        randomId = compound.getInt("randomId");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        compound.putInt("randomId", randomId);
    }

    public static class Renderer extends CustomEntityRenderer<ShardEntity> {

        public Renderer(EntityRendererProvider.Context renderManager) {
            super(renderManager);
        }

        @Override
        public void render(ShardEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLightIn) {
            poseStack.pushPose();

            // Loads the geometry chosen by randomId through getModelLocation.
            GeometryData model = GeometryStorage.getGeometry(this.getModelLocation(entity));

            // Rotação individual para cada eixo
            float rotX = (entity.tickCount * 7.5f) % 360f; // Rotação no eixo X mais rápida
            // Angles come from tickCount alone, so they step once per tick. At tick 100 this gives
            // X 30°, Y 170° and Z 20°. They are applied in X, Y, Z order.
            float rotY = (entity.tickCount * 5.3f) % 360f; // Rotação no eixo Y intermediária
            float rotZ = (entity.tickCount * 3.8f) % 360f; // Rotação no eixo Z mais lenta

            // Aplicar as rotações ao objeto
            poseStack.mulPose(Axis.XP.rotationDegrees(rotX)); // Rotação no eixo X
            poseStack.mulPose(Axis.YP.rotationDegrees(rotY)); // Rotação no eixo Y
            poseStack.mulPose(Axis.ZP.rotationDegrees(rotZ)); // Rotação no eixo Z

            // Cutout rendering with a white tint draws the texture unchanged, with fully
            // transparent pixels dropped.
            model.renderEntityModel(poseStack, bufferSource.getBuffer(RenderType.entityCutout(this.getTextureLocation(entity))), packedLightIn, OverlayTexture.NO_OVERLAY, Color.WHITE);

            poseStack.popPose();
        }

        @Override
        public @NotNull ResourceLocation getTextureLocation(@NotNull ShardEntity animatable) {
            return ResourceLocation.fromNamespaceAndPath("eternity", "textures/entity/amethyst_shard.png");
        }

        @Override
        public ResourceLocation getModelLocation(ShardEntity animatable) {
            // An id of 3 resolves to geo/amethyst_shard_3.geo.json.
            return ResourceLocation.fromNamespaceAndPath("eternity", "geo/amethyst_shard_" + animatable.getRandomId() + ".geo.json");
        }

    }

    public AnimationController getAnimationController() {
        return controller;
    }

    /**
     * Returns the same controller as getAnimationController.
     */
    public AnimationController getController() {
        return controller;
    }

    public int getRandomId() {
        return randomId;
    }

    public float getChance() {
        return chance;
    }

    /**
     * Replaces the controller returned by both getters.
     */
    public void setController(AnimationController controller) {
        this.controller = controller;
    }

    public void setRandomId(int randomId) {
        this.randomId = randomId;
    }

    /**
     * With the roll in [0, 1), 0 or below never places a block and 1 or above always does whenever
     * the roll is reached.
     */
    public void setChance(float chance) {
        this.chance = chance;
    }
}
