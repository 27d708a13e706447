/*
 * Drives two status effects on living entities from game bus events. Once a second per entity,
 * crystallization deals lightning damage scaled by health, pins movement speed with a modifier and
 * throws out shards, while waxing deals magic damage and slows the entity. Each slow modifier has
 * a fixed id, so the tick handler can re-add it every second and strip it once its effect is gone.
 * Any damage other than lightning ends crystallization and removes its modifier at once.
 */
package it.bluebird.eternity.events;

import it.bluebird.eternity.entity.ShardEntity;
import it.bluebird.eternity.registry.EffectsRegistry;
import it.bluebird.eternity.registry.EntityRegistry;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class EffectsHandler {

    @SubscribeEvent
    public static void onLivingUpdate(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) return;
        // The tick event fires every tick for every entity, so work is limited to every 20th tick,
        // once a second at the normal tick rate.
        if (entity.tickCount % 20 != 0) return;
        boolean hasCrystallization = entity.hasEffect(EffectsRegistry.CRYSTALLIZATION);
        if (hasCrystallization){
            // The damage is 5% of current health capped at 10, then doubled; for example, 20
            // health gives 2, 100 health gives 10, and 400 health gives 20.
            entity.hurt(entity.level().damageSources().lightningBolt(), Math.min(10f, entity.getHealth() * 0.05f) * 2);
            AttributeInstance moveSpeed = entity.getAttribute(Attributes.MOVEMENT_SPEED);
            if (moveSpeed != null) {
                // Removing by id first lets the same modifier be added again every second without
                // clashing with the one added a second earlier.
                moveSpeed.removeModifier(new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("eternity", "crystallization"), 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
                // A total multiplier of 1 + (−100) drives the computed speed far below zero, which
                // the movement-speed attribute's range holds at its minimum, so the entity cannot
                // walk.
                moveSpeed.addPermanentModifier(new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("eternity", "crystallization"), -100.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
            }
            // The upper bound of nextInt is exclusive, so one to three shards spawn each second.
            for (int i = 0, shards = new Random().nextInt(1, 4); i < shards; i++) {
                Level level = event.getEntity().level();
                Random random = new Random();
                ShardEntity shard = new ShardEntity(EntityRegistry.SHARD.get(), level);
                // Sideways components fall in [-1, 1) and the upward one in [0.5, 1); after the
                // 0.2 scale, shards drift up to 0.2 sideways and rise 0.1 to 0.2 per tick.
                double changeGrowX = (random.nextDouble() - 0.5) * 2;
                double changeGrowY = random.nextDouble() * 0.5 + 0.5;
                double changeGrowZ = (random.nextDouble() - 0.5) * 2;
                shard.setDeltaMovement(changeGrowX * 0.2, changeGrowY * 0.2, changeGrowZ * 0.2);
                // Shards start just below the entity's eye height, so they burst from the upper
                // body rather than the feet.
                shard.setPos(event.getEntity().getX(), event.getEntity().getEyeY() - 0.1, event.getEntity().getZ());
                shard.setChance(0.4f);
                level.addFreshEntity(shard);
            }
        }
        boolean hasWax = entity.hasEffect(EffectsRegistry.WAXING);
        if (hasWax){
            int amplifier = entity.getEffect(EffectsRegistry.WAXING).getAmplifier();
            double slow = -0.565 * amplifier;
            double damageMod = amplifier + 1;
            // Two magic damage is dealt only while health is above 2, so this damage on its own
            // never takes the entity below that level.
            entity.hurt(entity.level().damageSources().magic(), entity.getHealth() > 2f ? 2f * 1 : 0f);
            AttributeInstance moveSpeed = entity.getAttribute(Attributes.MOVEMENT_SPEED);
            if (moveSpeed != null) {
                moveSpeed.removeModifier(new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("eternity", "waxing"), 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
                // A multiplier of −0.565 leaves 43.5% of the total speed; for example, 0.1 becomes
                // 0.0435.
                moveSpeed.addPermanentModifier(new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("eternity", "waxing"), -0.565, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
            }
        }
        // Effects may have been removed by the damage dealt above, so check again
        if (!entity.hasEffect(EffectsRegistry.WAXING)){
            AttributeInstance moveSpeed = entity.getAttribute(Attributes.MOVEMENT_SPEED);
            if (moveSpeed != null) {
                moveSpeed.removeModifier(new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("eternity", "waxing"), 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
            }
        }
        // Both modifiers are permanent and outlive their effects, so they must be stripped here;
        // because of the 20-tick gate this can happen up to 19 ticks after the effect ends.
        if (!entity.hasEffect(EffectsRegistry.CRYSTALLIZATION)){
            AttributeInstance moveSpeed = entity.getAttribute(Attributes.MOVEMENT_SPEED);
            if (moveSpeed != null) {
                moveSpeed.removeModifier(new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("eternity", "crystallization"), 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
            }
        }
    }
    /**
     * Ends crystallization as soon as the entity is about to take a hit from any other source.
     */
    @SubscribeEvent
    public static void onHurt(LivingIncomingDamageEvent event){
        if (!(event.getEntity() instanceof LivingEntity entity)) return;
        // The per-second crystallization damage uses the level's lightning source, which this
        // check excludes, so that damage does not end the effect.
        if (entity.hasEffect(EffectsRegistry.CRYSTALLIZATION) && !event.getSource().equals(entity.damageSources().lightningBolt())){
            entity.removeEffect(EffectsRegistry.CRYSTALLIZATION);
            AttributeInstance moveSpeed = entity.getAttribute(Attributes.MOVEMENT_SPEED);
            if (moveSpeed != null) {
                moveSpeed.removeModifier(new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("eternity", "crystallization"), 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
            }
        }
    }

}
