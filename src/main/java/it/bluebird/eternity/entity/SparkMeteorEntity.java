/*
 * Defines a flying fireball projectile and its client renderer. Each tick the meteor moves without
 * gravity and steers toward where its living owner is looking while keeping its speed. It discards
 * itself in water, in unloaded space, when no player is within 100 blocks, or when its lifetime
 * runs out. On the server, any entity or block hit deals damage and discards it. Removal at a
 * loaded position triggers a small explosion, sets nearby entities alight and, on the client,
 * sprays particles. Size, lifetime and damage are synced entity data, saved to and loaded from the
 * entity tag, and read by both the hitbox and the renderer.
 */
package it.bluebird.eternity.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationStorage;
import it.bluebird.bluebirdlib.bbanimations.animations.components.LoopMode;
import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.components.GeometryBone;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.data.AnimationFrame;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.entity.base.renderer.CustomEntityRenderer;
import it.bluebird.eternity.registry.ParticlesRegistry;

import java.awt.Color;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class SparkMeteorEntity extends ThrowableProjectile implements IAnimatable {

    /**
     * One controller per meteor; the renderer sets its model and advances it every frame, so
     * animation state lives on the entity.
     */
    public AnimationController controller = new AnimationController(this);
    /**
     * Scale factor shared by the hitbox (0.7 times it per side) and the renderer (uniform model
     * scale); default 0.75.
     */
    public static final EntityDataAccessor<Float> SIZE = SynchedEntityData.defineId(SparkMeteorEntity.class,
            EntityDataSerializers.FLOAT);
    /**
     * Lifetime in seconds; tick compares tickCount against it times 20, so the default 5 ends the
     * meteor at tick 100.
     */
    public static final EntityDataAccessor<Integer> DURATION = SynchedEntityData.defineId(SparkMeteorEntity.class,
            EntityDataSerializers.INT);
    /**
     * Magic damage dealt to an entity that is hit; whole numbers only, default 5.
     */
    public static final EntityDataAccessor<Integer> DAMAGE = SynchedEntityData.defineId(SparkMeteorEntity.class,
            EntityDataSerializers.INT);

    public SparkMeteorEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
        // Keeps the base throwable motion from pulling the meteor down, so it flies straight
        // unless steered.
        setNoGravity(true);
    }

    @Override
    @NotNull
    public EntityDimensions getDimensions(Pose pose) {
        // Width and height are both SIZE times 0.7; the default 0.75 gives a 0.525-block cube.
        return EntityDimensions.scalable(this.getEntityData().get(SIZE) * 0.7F,
                this.getEntityData().get(SIZE) * 0.7F);
    }

    @Override
    public void tick() {
        // The base tick moves the meteor and checks for hits before the removal checks below run.
        super.tick();
        // Recomputes the hitbox every tick so a changed SIZE takes effect on a live meteor.
        refreshDimensions();
        if (this.isInWater()) {
            this.remove(RemovalReason.DISCARDED);
            return;
        }
        // Discards the meteor when no player is within 100 blocks of its bounding box in any
        // direction.
        List<Player> players = level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(100));
        if (players.isEmpty()) {
            this.remove(RemovalReason.DISCARDED);
            return;
        }
        if (!level().isLoaded(blockPosition())) {
            this.remove(RemovalReason.DISCARDED);
            return;
        }
        // Adds the owner's unit look vector to the velocity, normalizes, then restores the old
        // speed, so it turns without speeding up. Example: velocity (1,0,0) and look (0,0,1) sum
        // to (1,0,1), normalize to about (0.707,0,0.707) and scale back to speed 1, a 45-degree
        // turn in one tick. A meteor with zero velocity stays still because the scale is 0.
        if (getOwner() != null && getOwner() instanceof LivingEntity owner) {
            Vec3 lookDirection = owner.getLookAngle();

            Vec3 currentVelocity = getDeltaMovement();

            Vec3 newVelocity = currentVelocity.add(lookDirection).normalize().scale(
                    currentVelocity.length());

            setDeltaMovement(newVelocity);
        }
        // Runs on both sides, since nothing here tests isClientSide.
        if (this.tickCount >= this.getEntityData().get(DURATION) * 20) {
            this.remove(RemovalReason.DISCARDED);
        }
    }

    @Override
    protected void onHit(@NotNull HitResult result) {
        // Only the server deals damage and removes the entity; the client ignores hits and waits
        // for the removal to sync. Entity hits deal DAMAGE as magic damage.
        if (result.getType() == HitResult.Type.ENTITY || result.getType() == HitResult.Type.BLOCK) {
            if (!this.level().isClientSide()) {
                if (result.getType().equals(HitResult.Type.ENTITY))
                    ((EntityHitResult) result).getEntity().hurt(this.damageSources().magic(), this.getEntityData().get(DAMAGE));
                this.remove(RemovalReason.DISCARDED);
            }
        }
    }

    /**
     * Runs after the meteor leaves the level; the effects below depend on where it was and whether
     * it has an owner.
     */
    @Override
    public void onRemovedFromLevel() {
        super.onRemovedFromLevel();
        // A removal at an unloaded position produces no explosion, fire or particles.
        if (!this.level().isLoaded(this.blockPosition()))
            return;
        if (this.getOwner() != null) {
            // Explosion of power 0.6 credited to the owner and raised half a block;
            // ExplosionInteraction.NONE leaves blocks intact.
            this.level().explode(this.getOwner(), getX(), getY() + 0.5, getZ(), 0.6f,
                    Level.ExplosionInteraction.NONE);
            // Collects living entities within 2 blocks of the meteor's hitbox, excluding the
            // meteor itself, and sets each on fire for 100 ticks (5 seconds); FakePlayer instances
            // are skipped.
            List<Entity> entitiesInRange = this.level().getEntities(this, this.getBoundingBox().inflate(2),
                    Entity::isAlive);
            for (Entity entity : entitiesInRange) {
                if (!(entity instanceof FakePlayer)) {
                    entity.setRemainingFireTicks(20 * 5);
                }
            }
        }
        // Each velocity component is the difference of two floats in [0,1), so it lies in (-1,1).
        // Dividing by 4 gives the 80 flames speeds in (-0.25,0.25), and dividing by 2 gives the 20
        // smoke and 20 lava particles speeds in (-0.5,0.5).
        if (level().isClientSide()) {
            for (int i = 0; i < 80; i++) {
                level().addParticle(ParticleTypes.FLAME, getX(), getY(), getZ(),
                        (new Random().nextFloat() - new Random().nextFloat()) / 4,
                        (new Random().nextFloat() - new Random().nextFloat()) / 4,
                        (new Random().nextFloat() - new Random().nextFloat()) / 4);

            }
            for (int i = 0; i < 20; i++) {
                level().addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, getX(), getY(), getZ(),
                        (new Random().nextFloat() - new Random().nextFloat()) / 2,
                        (new Random().nextFloat() - new Random().nextFloat()) / 2,
                        (new Random().nextFloat() - new Random().nextFloat()) / 2);

                level().addParticle(ParticleTypes.LAVA, getX(), getY(), getZ(),
                        (new Random().nextFloat() - new Random().nextFloat()) / 2,
                        (new Random().nextFloat() - new Random().nextFloat()) / 2,
                        (new Random().nextFloat() - new Random().nextFloat()) / 2);

            }
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        // Defaults used until values are set or loaded: size 0.75, 5 seconds, 5 damage.
        builder.define(SIZE, 0.75f);
        builder.define(DURATION, 5);
        builder.define(DAMAGE, 5);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Saved under the keys size, duration and damage; readAdditionalSaveData must use the same
        // keys.
        tag.putFloat("size", this.getEntityData().get(SIZE));
        tag.putInt("duration", this.getEntityData().get(DURATION));
        tag.putInt("damage", this.getEntityData().get(DAMAGE));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag missing these keys reads them as 0, giving a zero-size hitbox, no damage and a
        // duration of 0 that discards the meteor on its first tick.
        this.getEntityData().set(SIZE, tag.getFloat("size"));
        this.getEntityData().set(DURATION, tag.getInt("duration"));
        this.getEntityData().set(DAMAGE, tag.getInt("damage"));
    }

    @Override
    public AnimationController getAnimationController() {
        return controller;
    }

    /**
     * Draws the meteor model scaled by SIZE and turned to face its velocity, with a cycling
     * texture, and spawns fire particles at two bones.
     */
    public static class Renderer extends CustomEntityRenderer<SparkMeteorEntity> {

        public Renderer(EntityRendererProvider.Context renderManager) {
            super(renderManager);
        }

        @Override
        @NotNull
        public ResourceLocation getTextureLocation(@NotNull SparkMeteorEntity animatable) {
            // Rebuilt on every call: four frames with indices 0 to 3, each added with the value 2;
            // the frame the sequence returns for the entity's tick count selects
            // spark_meteor_<index>.png.
            AnimationSequence animationSequence = AnimationSequence.builder()
                    .addFrame(0, 2)
                    .addFrame(1, 2)
                    .addFrame(2, 2)
                    .addFrame(3, 2)
                    .build();
            AnimationFrame currentFrame = animationSequence.getFrameForTime(animatable.tickCount);
            int frameIndex = currentFrame.getFrameIndex();
            return ResourceLocation.fromNamespaceAndPath("eternity",
            "textures/entity/spark_meteor_" + frameIndex + ".png");
        }

        @Override
        public ResourceLocation getModelLocation(SparkMeteorEntity animatable) {
            return ResourceLocation.fromNamespaceAndPath("eternity", "geo/spark_meteor.geo.json");
        }

        @Override
        public void render(SparkMeteorEntity entity, float entityYaw, float partialTicks, PoseStack stack,
                @NotNull MultiBufferSource bufferIn, int packedLightIn) {

            stack.pushPose();

            float size = entity.getEntityData().get(SparkMeteorEntity.SIZE);

            stack.scale(size, size, size);

            stack.translate(0, -0.5, 0);

            Vec3 velocity = entity.getDeltaMovement();

            // Geometry is looked up by the path from getModelLocation and handed to the entity's
            // own controller before the controller is advanced by partialTicks.
            GeometryData model = GeometryStorage.getGeometry(this.getModelLocation(entity));

            AnimationController controller = entity.getAnimationController();
            controller.setModel(model);
            controller.tickController(partialTicks);

            // Requested every frame with the looping mode; the clip named animation.model.new is
            // taken from the animation file and started as idle.
            controller.startAnimation("idle",
                    AnimationStorage.getAnimations(
                            ResourceLocation.fromNamespaceAndPath("eternity",
                                    "animations/spark_meteor.animation.json"))
                            .get("animation.model.new"),
                    LoopMode.LOOP, true);

            // Both bone names must exist in spark_meteor.geo.json; their positions feed the
            // particle spawns.
            GeometryBone right = model.getBone("rightfire");
            GeometryBone left = model.getBone("leftfire");

            // Bone positions are taken before the velocity rotation below, so they follow only the
            // SIZE scale and the downward shift.
            Vector3f posRight = calculateGlobalPosition(stack, entity.getPosition(0).toVector3f(), right);
            Vector3f posLeft = calculateGlobalPosition(stack, entity.getPosition(0).toVector3f(), left);

            ClientLevel level = Minecraft.getInstance().level;
            if (level != null) {
                // Render runs once per frame, so every frame drawn during an even tick spawns one
                // particle at each bone.
                if (entity.tickCount % 2 == 0) {
                    level.addParticle(ParticlesRegistry.FIREBALL.get(), posRight.x, posRight.y, posRight.z, 0, 0, 0);
                    level.addParticle(ParticlesRegistry.FIREBALL.get(), posLeft.x, posLeft.y, posLeft.z, 0, 0, 0);
                }
            }

            // Yaw is atan2(x,z) in radians and pitch is atan2(y, horizontal speed) in degrees.
            // Example: velocity (0,1,1) gives yaw 0 and pitch 45, so the model turns 135 degrees
            // about Y, then tilts 45 about X. A motionless meteor keeps the unrotated pose.
            if (velocity.lengthSqr() > 0) {
                float rotationYaw = (float) Math.atan2(velocity.x, velocity.z);

                double horizontalSpeed = Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z);
                float rotationPitch = (float) Math.toDegrees(Math.atan2(velocity.y, horizontalSpeed));

                stack.mulPose(Axis.YP.rotation(rotationYaw + (float) Math.toRadians(90f + 45f)));
                stack.mulPose(Axis.XP.rotationDegrees(rotationPitch));
            }

            // Uses the same texture frame as getTextureLocation, drawn translucent with a white
            // tint at full alpha.
            controller.getModel().renderItemModel(stack,
                    bufferIn.getBuffer(RenderType.entityTranslucent(this.getTextureLocation(entity))), packedLightIn,
                    OverlayTexture.NO_OVERLAY, Color.WHITE, 1.0f);

            // Balances the push at the start so later renders get the caller's pose back.
            stack.popPose();
        }

        /**
         * Returns the world position where the bone's pivot-based transform puts the local origin
         * under the current pose, which the game hands relative to the camera, so the camera's
         * position is added back. Dividing by 16 converts model pixels to blocks. The push and pop
         * leave the caller's stack unchanged.
         */
        public Vector3f calculateGlobalPosition(PoseStack poseStack, Vector3f initialPos, GeometryBone bone) {
            poseStack.pushPose();

            // A zero bone position adds no offset, so the translation is skipped; X is negated,
            // unlike Y and Z.
            if (!bone.getPos().equals(new Vector3f(0, 0, 0))) {
                poseStack.translate(-bone.getPos().x() / 16, bone.getPos().y() / 16,
                        bone.getPos().z() / 16);
            }

            // Moves to the pivot so the rotations and scale below turn about it; the matching move
            // back comes after them.
            poseStack.translate(-bone.getPivot().x() / 16, bone.getPivot().y() / 16, bone.getPivot().z() / 16);

            Vector3f rot = bone.getRotation();
            // X and Y angles are negated and Z is not, applied in X, Y, Z order; zero angles and a
            // unit scale are skipped.
            if (rot.x() != 0)
                poseStack.mulPose(Axis.XP.rotationDegrees(-rot.x()));

            if (rot.y() != 0)
                poseStack.mulPose(Axis.YP.rotationDegrees(-rot.y()));

            if (rot.z() != 0)
                poseStack.mulPose(Axis.ZP.rotationDegrees(rot.z()));

            if (bone.scale.x() != 1 || bone.scale.y() != 1 || bone.scale.z() != 1)
                poseStack.scale(bone.scale.x(), bone.scale.y(), bone.scale.z());

            // Undoes the pivot move with opposite signs, leaving the position offset plus the
            // rotation and scale about the pivot.
            poseStack.translate(bone.getPivot().x() / 16, -bone.getPivot().y() / 16, -bone.getPivot().z() / 16);

            Matrix4f matrix = poseStack.last().pose();

            float x = 0, y = 0, z = 0, w = 1;
            // JOML names entries column first, so the translation column is m30, m31, m32; with the
            // point (0,0,0,1) these sums reduce to it.
            float transformedX = matrix.m00() * x + matrix.m10() * y + matrix.m20() * z + matrix.m30() * w;
            float transformedY = matrix.m01() * x + matrix.m11() * y + matrix.m21() * z + matrix.m31() * w;
            float transformedZ = matrix.m02() * x + matrix.m12() * y + matrix.m22() * z + matrix.m32() * w;

            poseStack.popPose();

            return new Vector3f(transformedX, transformedY, transformedZ)
                    .add(Minecraft.getInstance().gameRenderer.getMainCamera().getPosition().toVector3f());
        }
    }
}
