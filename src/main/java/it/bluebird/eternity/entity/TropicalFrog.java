/*
 * Defines a ground-walking mob that wanders with random strolls and glances, keeps a synchronized
 * string action value, and carries a nested client renderer that animates it. The action value is
 * synced through ACTION, defaults to "undefined", and is written to and read back from entity NBT
 * under the key "action". Each frame the renderer loads geometry, advances the entity's own
 * AnimationController, keeps the looping idle clip running, and starts or stops the walk clip
 * depending on horizontal movement since the previous tick. It then draws the model turned to the
 * body yaw.
 */
package it.bluebird.eternity.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationStorage;
import it.bluebird.bluebirdlib.bbanimations.animations.components.LoopMode;
import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.entity.base.renderer.CustomEntityRenderer;

import java.awt.Color;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TropicalFrog extends Animal implements IAnimatable, Enemy {
    /**
     * One controller per entity instance; the renderer reaches it through getAnimationController
     * and changes its model and playing clips every frame.
     */
    public AnimationController controller = new AnimationController(this);
    /**
     * Assigned in the static block at the end of the class, so it is set before any instance runs
     * defineSynchedData.
     */
    public static final EntityDataAccessor<String> ACTION;

    public TropicalFrog(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
        // Keeping AI enabled lets the goals added in registerGoals run.
        this.setNoAi(false);
        this.noPhysics = false;
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public boolean onGround() {
        return true;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Lower priority numbers are tried first, so strolling at 0.8 times the base speed ranks
        // ahead of looking around.
        this.goalSelector.addGoal(1, new RandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }

    @Override
    public void travel(@NotNull Vec3 travelVector) {
        super.travel(travelVector);
    }

    /**
     * Starts from the generic mob attribute set and overrides health, damage, attack speed and
     * movement speed.
     */
    public static AttributeSupplier createAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 125.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.ATTACK_SPEED, 0.7f)
                .add(Attributes.MOVEMENT_SPEED, 0.4f)
                .build();
    }


    public float getSpeed() {
        // Returns a fixed 0.6 while sprinting and 0.3 otherwise, independent of the 0.4
        // MOVEMENT_SPEED attribute.
        return isSprinting() ? 0.6f : 0.3f;
    }

    public String getAction() {
        return this.entityData.get(ACTION);
    }

    public void setAction(String animation) {
        this.entityData.set(ACTION, animation);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Persists the synced action so it survives a save and reload.
        tag.putString("action", getAction());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without an "action" entry yields an empty string here rather than the "undefined"
        // default.
        this.setAction(tag.getString("action"));
    }

    /**
     * No item counts as food, and getBreedOffspring returns null, so breeding produces no
     * offspring.
     */
    public boolean isFood(ItemStack itemStack) {
        return false;
    }

    public @Nullable AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.@NotNull Builder builder) {
        super.defineSynchedData(builder);
        // Every instance starts with "undefined" until setAction or loaded NBT replaces it.
        builder.define(ACTION, "undefined");
    }

    public static class Renderer extends CustomEntityRenderer<TropicalFrog> {

        public Renderer(EntityRendererProvider.Context renderManager) {
            super(renderManager);
        }

        @Override
        public @NotNull ResourceLocation getTextureLocation(@NotNull TropicalFrog animatable) {
            return ResourceLocation.fromNamespaceAndPath("eternity", "textures/entity/tropical_frog.png");
        }

        @Override
        public ResourceLocation getModelLocation(TropicalFrog animatable) {
            return ResourceLocation.fromNamespaceAndPath("eternity", "geo/tropical_frog.geo.json");
        }

        @Override
        public void render(TropicalFrog entity, float entityYaw, float partialTicks, PoseStack stack, @NotNull MultiBufferSource bufferIn, int packedLightIn) {
            stack.pushPose();
            // The geometry is looked up again on every frame from the model location and handed to
            // the shared controller.
            GeometryData model = GeometryStorage.getGeometry(this.getModelLocation(entity));
            AnimationController controller = entity.getAnimationController();
            controller.setModel(model);
            // The controller advances by the partial tick before the clips for this frame are
            // requested.
            controller.tickController(partialTicks);
            // Requested on every frame with LOOP, so idle keeps playing underneath any walk clip.
            controller.startAnimation("idle", AnimationStorage.getAnimations(ResourceLocation.fromNamespaceAndPath("eternity", "animations/tropical_frog.animation.json")).get("animation.idle"), LoopMode.LOOP, true);
            Vec3 pos = entity.position();
            double moved = Math.sqrt(pos.distanceToSqr(entity.xo, entity.yo, entity.zo));
            // Ignore tiny horizontal jitter so the walk animation only plays on real movement
            boolean posChanged = Math.abs(pos.x - entity.xo) >= 0.003806249937042594 || Math.abs(pos.z - entity.zo) >= 0.00390625;
            // Movement along y alone never passes the test, so a frog falling straight down gets
            // moved set to 0 and shows no walk.
            if (!posChanged) {
                moved = 0;
            }


            // Any movement that survives the jitter filter starts the looping walk clip; otherwise
            // walk is stopped and idle remains.
            if (moved > 0) {
                controller.startAnimation("walk", AnimationStorage.getAnimations(ResourceLocation.fromNamespaceAndPath("eternity", "animations/tropical_frog.animation.json")).get("animation.walking"), LoopMode.LOOP, true);
            } else {
                controller.stopAnimation("walk", 0.3f, true);
            }
            // Rotating by 180 minus the body yaw turns the model to the body direction; with
            // yBodyRot 90 the pose turns 90 degrees about the Y axis.
            stack.mulPose(Axis.YP.rotationDegrees(180 - entity.yBodyRot));
            // Drawn with a translucent render type, no overlay, a white tint and full alpha, using
            // the light value passed in.
            controller.getModel().renderItemModel(stack, bufferIn.getBuffer(RenderType.entityTranslucent(this.getTextureLocation(entity))), packedLightIn, OverlayTexture.NO_OVERLAY, Color.WHITE, 1f);
            // Pairs with pushPose so the rotation does not carry over to whatever renders next.
            stack.popPose();
        }
    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> getAddEntityPacket(final @NotNull ServerEntity entity) {
        return new ClientboundAddEntityPacket(this, entity);
    }

    @Override
    public AnimationController getAnimationController() {
        return this.controller;
    }

    @Override
    protected @NotNull PathNavigation createNavigation(@NotNull Level level) {
        // Uses ground pathfinding, which RandomStrollGoal follows when it picks destinations.
        return new GroundPathNavigation(this, level);
    }

    static {
        // Registers a STRING-serialized data slot owned by this class.
        ACTION = SynchedEntityData.defineId(TropicalFrog.class, EntityDataSerializers.STRING);
    }
}
