/*
 * Lets every AbstractHorse take the mod's carrot bats as food. Donkeys and mules follow a carrot
 * bat, and every horse type follows a golden carrot bat, while the bat's STAGE is below 4. isFood
 * accepts the horse food tag plus such golden bats. handleEating applies a fixed food table in
 * which the golden bat counts as a golden carrot and also advances its own stage counter.
 */
package it.bluebird.eternity.mixins;

import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractHorse.class)
public class DonkeyMuleGoalsMixin {

    /**
     * Injected at the head, so these goals are added before the vanilla ones in registerGoals; all
     * three use priority 4 and speed 1.2.
     */
    @Inject(method = "registerGoals", at = @At("HEAD"))
    protected void registerGoals(CallbackInfo callbackInfo) {

        AbstractHorse horseEntity = (AbstractHorse)((Object)this);

        if (horseEntity instanceof Donkey) {
            horseEntity.goalSelector.addGoal(4, new TemptGoal(horseEntity, 1.2d, stack -> stack.is(ItemsRegistry.CARROT_BAT) && stack.getOrDefault(DataComponentRegistry.STAGE, 0) < 4, false));
        }

        if (horseEntity instanceof Mule) {
            horseEntity.goalSelector.addGoal(4, new TemptGoal(horseEntity, 1.2d, stack -> stack.is(ItemsRegistry.CARROT_BAT) && stack.getOrDefault(DataComponentRegistry.STAGE, 0) < 4, false));
        }

        // This goal is added for every horse type, donkeys and mules included.
        horseEntity.goalSelector.addGoal(4, new TemptGoal(horseEntity, 1.2d, stack -> stack.is(ItemsRegistry.GOLDEN_CARROT_BAT) && stack.getOrDefault(DataComponentRegistry.STAGE, 0) < 4, false));
    }

    @Overwrite
    public boolean isFood(ItemStack itemStack) {

        AbstractHorse horseEntity = (AbstractHorse)((Object)this);

        // && binds tighter than ||, so any item in the horse food tag passes, and the golden bat
        // passes only below STAGE 4. The plain carrot bat is food here only if the tag holds it.
        return itemStack.is(ItemTags.HORSE_FOOD) || itemStack.is(ItemsRegistry.GOLDEN_CARROT_BAT) && itemStack.getOrDefault(DataComponentRegistry.STAGE, 0) < 4;
    }

    @Overwrite
    protected boolean handleEating(Player player, ItemStack itemStack) {
        AbstractHorse horseEntity = (AbstractHorse)((Object)this);

        boolean eaten = false;
        // Hay gives no temper.
        float healAmount = 0.0F;
        int ageUpAmount = 0;
        int temperAmount = 0;
        if (itemStack.is(Items.WHEAT)) {
            healAmount = 2.0F;
            ageUpAmount = 20;
            temperAmount = 3;
        } else if (itemStack.is(Items.SUGAR)) {
            healAmount = 1.0F;
            ageUpAmount = 30;
            temperAmount = 3;
        } else if (itemStack.is(Blocks.HAY_BLOCK.asItem())) {
            healAmount = 20.0F;
            ageUpAmount = 180;
        } else if (itemStack.is(Items.APPLE)) {
            healAmount = 3.0F;
            ageUpAmount = 60;
            temperAmount = 3;
        } else if (!itemStack.is(Items.GOLDEN_CARROT) && !itemStack.is(ItemsRegistry.GOLDEN_CARROT_BAT)) {
            if (itemStack.is(Items.GOLDEN_APPLE) || itemStack.is(Items.ENCHANTED_GOLDEN_APPLE)) {
                healAmount = 10.0F;
                ageUpAmount = 240;
                temperAmount = 10;
                // Love mode starts only on the server, for a tamed adult (age 0) that is not
                // already in love.
                if (!horseEntity.level().isClientSide && horseEntity.isTamed() && horseEntity.getAge() == 0 && !horseEntity.isInLove()) {
                    eaten = true;
                    horseEntity.setInLove(player);
                }
            }
        } else {
            healAmount = 4.0F;
            ageUpAmount = 60;
            temperAmount = 5;
            if (!horseEntity.level().isClientSide && horseEntity.isTamed() && horseEntity.getAge() == 0 && !horseEntity.isInLove()) {
                eaten = true;
                horseEntity.setInLove(player);
            }

            if (itemStack.is(ItemsRegistry.GOLDEN_CARROT_BAT)) {

                // Every second feeding raises STAGE by one, up to 4. For example, the first
                // feeding takes a fresh bat to DATA 1, and the second to STAGE 1 with DATA 0.
                int dataStage = itemStack.getOrDefault(DataComponentRegistry.DATA, 0);

                if (dataStage == 0) {
                    itemStack.set(DataComponentRegistry.DATA, 1);
                } else if (dataStage == 1) {
                    itemStack.set(DataComponentRegistry.STAGE, Math.min(4, itemStack.getOrDefault(DataComponentRegistry.STAGE, 0) + 1));
                    itemStack.set(DataComponentRegistry.DATA, 0);
                }
            }
        }

        // Healing counts as eating only when the horse is hurt and the food heals.
        if (horseEntity.getHealth() < horseEntity.getMaxHealth() && healAmount > 0.0F) {
            horseEntity.heal(healAmount);
            eaten = true;
        }

        // Particles show on both sides, but only the server ages the foal and marks the food
        // eaten.
        if (horseEntity.isBaby() && ageUpAmount > 0) {
            horseEntity.level().addParticle(ParticleTypes.HAPPY_VILLAGER, horseEntity.getRandomX(1.0D), horseEntity.getRandomY() + 0.5D, horseEntity.getRandomZ(1.0D), 0.0D, 0.0D, 0.0D);
            if (!horseEntity.level().isClientSide) {
                horseEntity.ageUp(ageUpAmount);
                eaten = true;
            }
        }

        // Temper rises for an untamed horse, or for a tamed one that already ate, while it is
        // below its max and only on the server. For example, a tamed, full-health adult given
        // sugar gets nothing, so eaten stays false.
        if (temperAmount > 0 && (eaten || !horseEntity.isTamed()) && horseEntity.getTemper() < horseEntity.getMaxTemper() && !horseEntity.level().isClientSide) {
            horseEntity.modifyTemper(temperAmount);
            eaten = true;
        }

        // Once eaten, the eating animation and event play, and true is returned so the caller treats
        // the item as used.
        if (eaten) {
            horseEntity.eating();
            horseEntity.gameEvent(GameEvent.EAT);
        }

        return eaten;
    }

}
