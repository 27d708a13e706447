/*
 * Simulates a layer of wax on the ground that falls, stops on solid blocks, drifts toward nearby
 * layers of the same level and color, and merges with them into a larger layer. The state that
 * matters (level, color, start time, lifetime, rotation) lives in synced entity data, so the
 * server-side tick and the client-side Renderer read the same values. On the server, tick applies
 * falling, then movement and merging, then gives the waxing effect to non-player mobs inside the
 * layer's footprint. The renderer reads the same data to grow the model over its first second and
 * fade it out over the second half of its lifetime.
 */
package it.bluebird.eternity.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.entity.base.renderer.CustomEntityRenderer;
import it.bluebird.eternity.client.particles.WarmParticleData;
import it.bluebird.eternity.registry.EffectsRegistry;
import it.bluebird.eternity.registry.EntityRegistry;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import org.jetbrains.annotations.NotNull;

public class WaxLayerEntity extends ThrowableProjectile implements IAnimatable {
    private static final boolean developer_functionality = true;
    /**
     * Lifetime in milliseconds, kept apart from the synced LIVETIME. It changes only when the
     * entity is saved or loaded.
     */
    public long liveTime = 15 * 1000L;
    /**
     * Times are wall-clock milliseconds, not ticks.
     */
    public static final EntityDataAccessor<Long> STARTTIME = SynchedEntityData.defineId(WaxLayerEntity.class, EntityDataSerializers.LONG);
    /**
     * Milliseconds after STARTTIME at which tick discards the layer; the default is 15000.
     */
    public static final EntityDataAccessor<Long> LIVETIME  = SynchedEntityData.defineId(WaxLayerEntity.class, EntityDataSerializers.LONG);
    /**
     * Size tier: 0, 1 and 2 have their own models, and anything above 2 reuses the level-2 model
     * and grows by getSizeFromWaxLevel.
     */
    public static final EntityDataAccessor<Integer> WAXLEVEL = SynchedEntityData.defineId(WaxLayerEntity.class, EntityDataSerializers.INT);
    /**
     * Part of the texture file name, and only layers with an equal string are moved toward or
     * merged with each other.
     */
    public static final EntityDataAccessor<String> COLOR = SynchedEntityData.defineId(WaxLayerEntity.class, EntityDataSerializers.STRING);
    /**
     * A random integer from -180 to 180 inclusive, passed unchanged to the renderer's Y rotation.
     */
    public static final EntityDataAccessor<Integer> ROTATION = SynchedEntityData.defineId(WaxLayerEntity.class, EntityDataSerializers.INT);

    /**
     * The super constructor has already defined the synced defaults, so these sets overwrite
     * STARTTIME's -1 with the creation time and pick the rotation. STARTTIME and ROTATION are not
     * saved, so a layer loaded from disk gets a new start time and rotation.
     */
    public WaxLayerEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
        this.getEntityData().set(STARTTIME, System.currentTimeMillis());
        Random random = new Random();
        int randomNumber = random.nextInt(360 + 1);
        this.getEntityData().set(ROTATION, randomNumber - 180);
        this.setNoGravity(false);
        applyGravity();
    }

    /**
     * These defaults are what a fresh layer has until the constructor or readAdditionalSaveData
     * overwrite them.
     */
    @Override
    protected void defineSynchedData(@NotNull SynchedEntityData.Builder builder) {
        builder.define(WAXLEVEL, 0);
        builder.define(COLOR, "white");
        builder.define(STARTTIME, -1L);
        builder.define(ROTATION, 0);
        builder.define(LIVETIME, 15 * 1000L);
    }

    @Override
    public void tick(){
        super.tick();

        Vec3 currentPosition = this.position();
        Vec3 velocity = this.getDeltaMovement();

        double gravity = 0.1;
        double newYVelocity = velocity.y - gravity;
        // Floors the entity's own position, so this is the block the layer currently occupies.
        BlockPos blockBelow = new BlockPos((int) Math.floor(currentPosition.x), (int) Math.floor(currentPosition.y), (int) Math.floor(currentPosition.z));
        // On a solid block, vertical speed is cleared and the layer snaps to that block's top
        // face. Otherwise 0.1 is subtracted from the vertical speed each tick.
        if (isBlockSolid(blockBelow)) {
            this.setDeltaMovement(velocity.x, 0, velocity.z);
            this.setPos(currentPosition.x, blockBelow.getY() + 1, currentPosition.z);
        } else {
            this.setDeltaMovement(velocity.x, newYVelocity, velocity.z);
        }

        // Runs on both sides against each side's clock. Execution continues after discard, so the
        // server still runs the rest of this tick once.
        if(this.getEntityData().get(STARTTIME) + this.getEntityData().get(LIVETIME) < System.currentTimeMillis())
            this.discard();

        if(this.level().isClientSide())
            return;

        // Only airborne layers drift and merge; a layer resting on a solid block skips both.
        if (!isBlockSolid(blockBelow)) {
            waxLayerMovement();
            waxLayerCombine();
        }

        int waxLevel = this.getEntityData().get(WAXLEVEL);
        float size = getSizeFromWaxLevel(waxLevel);

        // Widens the box horizontally by half the layer size, e.g. a level-1 layer (size 2)
        // reaches 1 block further each way.
        List<LivingEntity> collisions = this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(size / 2, 0, size / 2));
        // Once every 20 ticks, each non-player mob inside gets WAXING with the wax level as
        // amplifier, lasting 60, 100 or 140 ticks for levels 0, 1 and 2 or higher.
        if (this.tickCount % 20 == 0){
            for(LivingEntity entity : collisions) {
                if(!(entity instanceof Player)) {
                    int prefTime = waxLevel == 0 ? 3 : (waxLevel == 1 ? 5 : 7);
                    entity.addEffect(new MobEffectInstance(EffectsRegistry.WAXING, prefTime * 20, waxLevel));
                }
            }
        }
    }

    /**
     * Any one of the three tests is enough, so a block that only has a non-empty collision shape
     * also counts.
     */
    private boolean isBlockSolid(BlockPos pos) {
      BlockState state = level().getBlockState(pos);
      return state.isSolid() || state.blocksMotion() || state.getCollisionShape(level(), pos) != Shapes.empty();
    }

    /**
     * Search reach is 0.25 for level 0 and 1 for other levels. The found set includes this layer,
     * so it is also discarded when its bucket merges.
     */
    private void waxLayerCombine() {
        float size = this.entityData.get(WAXLEVEL) == 0 ? 0.25f : 1f;
        Map<Integer, List<WaxLayerEntity>> waxLayers = getNearbyEntities(this.level(), this.blockPosition(), size);
        for(int i = -1; i < 3; i++) {
            List<WaxLayerEntity> waxLayerNow = waxLayers.get(i);
            if (waxLayerNow.size() > 1) {
                WaxLayerEntity newBiggerLayer = new WaxLayerEntity(EntityRegistry.WAX_LAYER.get(), this.level());
                // Bucket -1 mixes all levels above 2, so the merged level comes from the first
                // entry, e.g. layers of level 3 and 5 merge to level 4.
                int mergedLevel = i == -1 ? waxLayerNow.getFirst().getEntityData().get(WAXLEVEL) : i;
                newBiggerLayer.getEntityData().set(WAXLEVEL, mergedLevel + 1);
                newBiggerLayer.getEntityData().set(COLOR, waxLayerNow.getFirst().getEntityData().get(COLOR));
                List<Double> xAll = new ArrayList<>();
                List<Double> zAll = new ArrayList<>();
                double averageY = waxLayerNow.getFirst().getY();
                for (WaxLayerEntity waxLayerEntity : waxLayerNow) {
                    xAll.add(waxLayerEntity.getX());
                    zAll.add(waxLayerEntity.getZ());
                    waxLayerEntity.discard();
                }
                // The new layer sits at the mean X and Z and takes the first layer's Y, e.g. two
                // layers at x=0 and x=1 give one at x=0.5.
                double middleX = xAll.stream().mapToDouble(Double::doubleValue).sum() / waxLayerNow.size();
                double middleZ = zAll.stream().mapToDouble(Double::doubleValue).sum() / waxLayerNow.size();
                newBiggerLayer.setPos(middleX, averageY, middleZ);
                this.level().addFreshEntity(newBiggerLayer);
                newBiggerLayer.applyGravity();
            }
        }
    }


    /**
     * Pulls every same-color layer within 5 blocks toward the centroid of its level bucket. A
     * bucket is moved only when it holds two or more layers.
     */
    private void waxLayerMovement() {
        Map<Integer, List<WaxLayerEntity>> waxLayers = getNearbyEntities(this.level(), this.blockPosition(), 5f);
        for(int i = -1; i < 3; i++) {
            List<WaxLayerEntity> waxLayerNow = waxLayers.get(i);
            if(waxLayerNow.size() > 1) {
                List<Double> xAll = new ArrayList<>();
                List<Double> zAll = new ArrayList<>();
                for (WaxLayerEntity entity : waxLayerNow) {
                    xAll.add(entity.getX());
                    zAll.add(entity.getZ());
                }
                double middleX = xAll.stream().mapToDouble(Double::doubleValue).sum() / waxLayerNow.size();
                double middleZ = zAll.stream().mapToDouble(Double::doubleValue).sum() / waxLayerNow.size();
                Random rand = new Random();
                for (WaxLayerEntity entity : waxLayerNow) {
                    // The fraction ranges from 0.002 to under 0.008 per tick, e.g. at 0.005 a
                    // layer 10 blocks from the centroid moves 0.05 blocks.
                    double deltaX = lerp((float) entity.getX(), (float) middleX, 0.005f + (rand.nextFloat() * 0.006f - 0.003f));
                    double deltaZ = lerp((float) entity.getZ(), (float) middleZ, 0.005f + (rand.nextFloat() * 0.006f - 0.003f));
                    // The block under the layer's new position, floored as in tick.
                    BlockPos belowBlockPos = BlockPos.containing(deltaX, entity.getY() - 1, deltaZ);
                    // If the block under the new spot does not render as solid, the layer also
                    // sinks by the float value of 0.1.
                    if (this.level().getBlockState(belowBlockPos).isSolidRender(this.level(), belowBlockPos))
                        entity.setPos(deltaX, entity.getY(), deltaZ);
                    else
                        entity.setPos(deltaX, entity.getY() - 0.10000000149011612, deltaZ);
                    entity.applyGravity();
                }
            }
        }
    }

    @Deprecated
    private List<Float> coordsToMovement(double dx, double dz) {
        if(dx > 0 && dz > 0)
            return Arrays.asList(0.06f, 0.06f);
        else if (dx > 0 && dz < 0)
            return Arrays.asList(0.06f, 0.03f);
        else if (dx < 0 && dz > 0)
            return Arrays.asList(0.03f, 0.06f);
        else
            return Arrays.asList(0.03f, 0.03f);
    }

    private static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }

    /**
     * Searches the block at pos widened by range on all three axes. The class-name match drops
     * subclasses of this entity.
     */
    public Map<Integer, List<WaxLayerEntity>> getNearbyEntities(Level world, BlockPos pos, Float range) {
        // Определяем Box для поиска
        AABB bb = new AABB(pos).inflate(range);

        // Получаем все сущности в Box
        List<Entity> entities = world.getEntitiesOfClass(Entity.class, bb);

        // Фильтруем сущности по классу WaxLayerEntity
        List<WaxLayerEntity> list = new ArrayList<>();
        for (Entity ent : entities) {
            if (ent.getClass().getName().equals(WaxLayerEntity.class.getName()))
                list.add((WaxLayerEntity) ent);
        }

        // Делаем пустой мап, куда будут распределяться все найденные пласты
        HashMap<Integer, List<WaxLayerEntity>> waxLayersByLevel = new HashMap<>();
        // All four buckets always exist, so callers looping over -1 to 2 never get a missing key.
        waxLayersByLevel.put(0, new ArrayList<>());
        waxLayersByLevel.put(1, new ArrayList<>());
        waxLayersByLevel.put(2, new ArrayList<>());
        waxLayersByLevel.put(-1, new ArrayList<>());

        for (WaxLayerEntity ent : list) {
            // Layers whose color differs from this layer's are skipped; levels above 2 share
            // bucket -1.
            if(!ent.getEntityData().get(COLOR).equals(this.getEntityData().get(COLOR))) continue;
            List<WaxLayerEntity> properList = waxLayersByLevel.get(ent.getEntityData().get(WAXLEVEL) > 2 ? -1 : ent.getEntityData().get(WAXLEVEL));
            properList.add(ent);
            waxLayersByLevel.put(ent.getEntityData().get(WAXLEVEL) > 2 ? -1 : ent.getEntityData().get(WAXLEVEL), properList);
        }

        return waxLayersByLevel;
    }

    /**
     * Sizes are 1, 2 and 3 for levels 0 to 2; above that, level + 1 + 1/level, e.g. level 3 gives
     * about 4.33. Negative levels give 1.
     */
    private static float getSizeFromWaxLevel(int waxLevel) {
        return switch (waxLevel) {
            case 0 -> 1;
            case 1 -> 2;
            case 2 -> 3;
            default -> waxLevel > 2 ? waxLevel + 1 + (1f / waxLevel) : 1f;
        };
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        // A zero level or empty color leaves the defaults in place.
        int waxLevel = compound.getInt("waxLevel");
        if(waxLevel != 0)
            this.entityData.set(WAXLEVEL, waxLevel);

        String color = compound.getString("color");
        if(!color.isEmpty())
            this.entityData.set(COLOR, color);

        // A stored lifetime of 0 or a missing one falls back to 15000 ms in the synced data,
        // though the field keeps 0.
        liveTime = compound.getLong("liveTime");
        if(liveTime != 0)
            this.entityData.set(LIVETIME, liveTime);
        else
            this.entityData.set(LIVETIME, 15 * 1000L);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        int waxLevel = this.entityData.get(WAXLEVEL);
        compound.putInt("waxLevel", waxLevel);

        String color = this.entityData.get(COLOR);
        compound.putString("color", color);

        // Also copies the synced lifetime back into the field that getLiveTime returns.
        liveTime = this.entityData.get(LIVETIME);
        compound.putLong("liveTime", liveTime);
    }

    @Override
    public AnimationController getAnimationController() {
        return null;
    }

    public int getWaxLevel() {
        return this.entityData.get(WAXLEVEL);
    }

    public String getColor() {
        return this.entityData.get(COLOR);
    }

    /**
     * Returns the field, not the synced LIVETIME, so it can differ from the value tick uses.
     */
    public long getLiveTime() {
        return liveTime;
    }

    /**
     * Draws the layer's model each frame from the synced level, color, rotation and timing data.
     */
    public static class Renderer extends CustomEntityRenderer<WaxLayerEntity> {
        public Renderer(EntityRendererProvider.Context renderManager) {
            super(renderManager);
        }

        @Override
        public ResourceLocation getModelLocation(WaxLayerEntity entity) {
            int waxLevel = entity.entityData.get(WAXLEVEL);
            // Levels above 2 are clamped, so level 4 loads geo/wax_layer_2.geo.json.
            return ResourceLocation.fromNamespaceAndPath("eternity", "geo/wax_layer_" + Math.min(waxLevel, 2) + ".geo.json");
        }

        @Override @NotNull
        public ResourceLocation getTextureLocation(@NotNull WaxLayerEntity animatable) {
            // Combines the clamped level and color, e.g. level 4 with "red" gives
            // textures/entity/wax/wax_layer_2_red.png.
            return ResourceLocation.fromNamespaceAndPath("eternity", "textures/entity/wax/wax_layer_" + Math.min(animatable.entityData.get(WAXLEVEL), 2) + "_" + animatable.entityData.get(COLOR) + ".png");
        }

        @Override
        public void render(WaxLayerEntity entity, float entityYaw, float partialTicks, PoseStack stack, @NotNull MultiBufferSource bufferIn, int packedLightIn) {

            stack.pushPose();
            int waxLevel = entity.entityData.get(WAXLEVEL);
            long startTime = entity.entityData.get(STARTTIME);

            float size = getSizeFromWaxLevel(waxLevel);
            // Growth starts from the previous level's size, so a freshly merged layer appears to
            // expand out of its parts, and a level-0 layer grows from nothing.
            float startScale = waxLevel == 0 ? 0f : getSizeFromWaxLevel(waxLevel - 1);
            float finalSize = manageScaleFromTimeInWorld(startTime, size, startScale);

            List<Integer> RGB = List.of(255, 255, 255);
            // Only X and Z follow the size; height is fixed at 0.7.
            stack.scale(finalSize, 0.7f, finalSize);
            stack.mulPose(Axis.YP.rotation(entity.entityData.get(ROTATION)));

            // Get the model for the wax layer
            GeometryData model = GeometryStorage.getGeometry(this.getModelLocation(entity));

            model.setAlphaBones(Set.of("bb_main"));
            Random random = new Random();

            // A full 1f is turned into 0; the fading curve itself tops out at 0.99999.
            float alpha = manageAlphaFromTimeAfterScaling(startTime, entity.entityData.get(LIVETIME));
            alpha = alpha == 1f ? 0f : alpha;

            float rCol = RGB.get(0) / 255f;
            float gCol = RGB.get(1) / 255f;
            float bCol = RGB.get(2) / 255f;

            // Particles spawn
            if (entity.level().isClientSide && entity.tickCount % (waxLevel == 0 ? 10 : (waxLevel == 1 ? 5 : 2)) == 0) {
                // Spawns within half the layer size on X and Z and up to 1 block above, drifting
                // up by 0.01.
                entity.level().addParticle(
                        new WarmParticleData(random.nextFloat(0.1f, 0.2f), alpha / 2f, rCol, gCol, bCol),
                        entity.getX() + getSizeFromWaxLevel(waxLevel) * random.nextFloat() - getSizeFromWaxLevel(waxLevel) / 2,
                        entity.getY() + random.nextFloat(),
                        entity.getZ() + getSizeFromWaxLevel(waxLevel) * random.nextFloat() - getSizeFromWaxLevel(waxLevel) / 2,
                        0, 0.01, 0
                );
            }

            model.renderItemModel(stack, bufferIn.getBuffer(RenderType.entityTranslucentCull(getTextureLocation(entity))), packedLightIn, OverlayTexture.NO_OVERLAY, Color.WHITE,  alpha);

            stack.popPose();

        }

        /**
         * Interpolates linearly during the first 1000 ms, e.g. a level-1 layer 500 ms old is drawn
         * at lerp(1, 2, 0.5) = 1.5.
         */
        private float manageScaleFromTimeInWorld(Long startTime, float prepareToScale, float startScale) {
            float finalScale = prepareToScale;
            long timeInWorld = System.currentTimeMillis() - startTime;
            if(timeInWorld < 1000L) {
                finalScale = lerp(startScale, prepareToScale, timeInWorld / 1000f);
            }
            return finalScale;
        }

        /**
         * Stays almost opaque for the first half of the lifetime, then falls linearly toward 0.01.
         * For 15000 ms, at 11250 ms the factor is (11250-7500)/7500 = 0.5, giving about 0.505.
         */
        private float manageAlphaFromTimeAfterScaling(Long startTime, Long livetime) {
            float finalAlpha = 0.99999f;
            long timeInWorld = System.currentTimeMillis() - startTime;
            if(timeInWorld > livetime / 2L) {
                finalAlpha = lerp(0.99999f, 0.01f, ((float) timeInWorld - livetime / 2L) / (livetime / 2L));
            }
            return finalAlpha;
        }

        private float lerp(float start, float end, float delta) {
            return start + delta * (end - start);
        }
    }

}
