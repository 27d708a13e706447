/*
 * Declares six entity types in a deferred register for the eternity namespace, all in
 * MobCategory.MISC and each built lazily by its supplier when the entity type registry fires. Each
 * sized call sets the hitbox width, then height, in blocks.
 */
package it.bluebird.eternity.registry;

import it.bluebird.eternity.entity.CascadeWaveEntity;
import it.bluebird.eternity.entity.ShardEntity;
import it.bluebird.eternity.entity.SparkMeteorEntity;
import it.bluebird.eternity.entity.SwordEntity;
import it.bluebird.eternity.entity.TropicalFrog;
import it.bluebird.eternity.entity.WaxLayerEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@SuppressWarnings("unused")
public class EntityRegistry {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "eternity");

    /**
     * MISC keeps these entities out of the natural spawning categories; the string passed to build
     * is the id used for the data-fixer type lookup.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ShardEntity>> SHARD =
             ENTITIES.register("shard", () -> EntityType.Builder.of(ShardEntity::new, MobCategory.MISC)
                    .sized(0.3f, 0.3f).build("shard"));

    /**
     * A 1 by 1 box makes the sword's hitbox a full block cube.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SwordEntity>> SWORD =
            ENTITIES.register("sword", () -> EntityType.Builder.of(SwordEntity::new, MobCategory.MISC)
                    .sized(1f, 1f).build("shard"));

    /**
     * A 0.9 wide, 0.1 tall box makes this hitbox a thin flat layer.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WaxLayerEntity>> WAX_LAYER =
            ENTITIES.register("wax_layer", () -> EntityType.Builder.of(WaxLayerEntity::new, MobCategory.MISC)
                    .sized(0.9f, 0.1f).build("wax_layer"));

    public static final DeferredHolder<EntityType<?>, EntityType<SparkMeteorEntity>> SPARK_METEOR =
            ENTITIES.register("spark_meteor", () -> EntityType.Builder.of(SparkMeteorEntity::new, MobCategory.MISC)
                    .sized(0.3f, 0.3f).build("spark_meteor"));

    /**
     * This wave and TROPICAL_FROG below share a 1 wide, 1.2 tall hitbox, slightly taller than it
     * is wide.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CascadeWaveEntity>> CASCADE_WAVE =
            ENTITIES.register("cascade_wave", () -> EntityType.Builder.of(CascadeWaveEntity::new, MobCategory.MISC)
                    .sized(1f, 1.2f).build("cascade_wave"));

    public static final DeferredHolder<EntityType<?>, EntityType<TropicalFrog>> TROPICAL_FROG =
            ENTITIES.register("tropical_frog", () -> EntityType.Builder.of(TropicalFrog::new, MobCategory.MISC)
                    .sized(1f, 1.2f).build("tropical_frog"));
}
