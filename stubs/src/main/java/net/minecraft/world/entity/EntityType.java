// Stand-in for Minecraft's EntityType: how to create an entity, and its size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Keeps only factory, category, size and fire immunity, far fewer settings than Minecraft's
 * EntityType.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Pig> PIG = register("pig", Builder.of(Pig::new, MobCategory.CREATURE).sized(0.9F, 0.9F));
    public static final EntityType<Rabbit> RABBIT = register("rabbit", Builder.of(Rabbit::new, MobCategory.CREATURE).sized(0.4F, 0.5F));
    public static final EntityType<Horse> HORSE = register("horse", Builder.of(Horse::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F));
    public static final EntityType<Donkey> DONKEY = register("donkey", Builder.of(Donkey::new, MobCategory.CREATURE).sized(1.3964844F, 1.5F));
    public static final EntityType<Mule> MULE = register("mule", Builder.of(Mule::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F));
    public static final EntityType<Breeze> BREEZE = register("breeze", Builder.of(Breeze::new, MobCategory.MONSTER).sized(0.6F, 1.77F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), builder.build(id));
    }

    /**
     * No check of the level's enabled features, unlike Minecraft, which returns null for a
     * disabled type.
     */
    public T create(Level level) { return factory.create(this, level); }
    public EntityDimensions getDimensions() { return dimensions; }
    public MobCategory getCategory() { return category; }
    public boolean fireImmune() { return fireImmune; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        public Builder<T> sized(float width, float height) { dimensions = EntityDimensions.scalable(width, height); return this; }
        public Builder<T> fireImmune() { fireImmune = true; return this; }
        /**
         * The id is ignored, while Minecraft's build uses it to look up the entity's data-fixer
         * type.
         */
        public EntityType<T> build(String id) { return new EntityType<>(factory, category, dimensions, fireImmune); }
    }
}
