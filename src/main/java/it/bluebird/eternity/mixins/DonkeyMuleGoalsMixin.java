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
     * Runs for every AbstractHorse before vanilla goals are added, at priority 4 and speed 1.2.
     */
    @Inject(method = "registerGoals", at = @At("HEAD"))
    protected void registerGoals(CallbackInfo callbackInfo) {

        AbstractHorse horseEntity = (AbstractHorse)((Object)this);

        // Donkeys and mules follow the plain carrot bat only while its STAGE is below 4.
        if (horseEntity instanceof Donkey) {
            horseEntity.goalSelector.addGoal(4, new TemptGoal(horseEntity, 1.2d, stack -> stack.is(ItemsRegistry.CARROT_BAT) && stack.getOrDefault(DataComponentRegistry.STAGE, 0) < 4, false));
        }

        if (horseEntity instanceof Mule) {
            horseEntity.goalSelector.addGoal(4, new TemptGoal(horseEntity, 1.2d, stack -> stack.is(ItemsRegistry.CARROT_BAT) && stack.getOrDefault(DataComponentRegistry.STAGE, 0) < 4, false));
        }

        // Every horse kind follows the golden carrot bat until STAGE reaches 4.
        horseEntity.goalSelector.addGoal(4, new TemptGoal(horseEntity, 1.2d, stack -> stack.is(ItemsRegistry.GOLDEN_CARROT_BAT) && stack.getOrDefault(DataComponentRegistry.STAGE, 0) < 4, false));
    }

    @Overwrite
    public boolean isFood(ItemStack itemStack) {

        AbstractHorse horseEntity = (AbstractHorse)((Object)this);

        // && binds tighter than ||, so the stage limit applies only to the golden bat, never to
        // the horse food tag.
        return itemStack.is(ItemTags.HORSE_FOOD) || itemStack.is(ItemsRegistry.GOLDEN_CARROT_BAT) && itemStack.getOrDefault(DataComponentRegistry.STAGE, 0) < 4;
    }

    @Overwrite
    protected boolean handleEating(Player player, ItemStack itemStack) {
        AbstractHorse horseEntity = (AbstractHorse)((Object)this);

        boolean flag = false;
        // f is health healed, i is the age-up amount for babies, and j is temper gained. Hay gives
        // no temper.
        float f = 0.0F;
        int i = 0;
        int j = 0;
        if (itemStack.is(Items.WHEAT)) {
            f = 2.0F;
            i = 20;
            j = 3;
        } else if (itemStack.is(Items.SUGAR)) {
            f = 1.0F;
            i = 30;
            j = 3;
        } else if (itemStack.is(Blocks.HAY_BLOCK.asItem())) {
            f = 20.0F;
            i = 180;
        } else if (itemStack.is(Items.APPLE)) {
            f = 3.0F;
            i = 60;
            j = 3;
        } else if (!itemStack.is(Items.GOLDEN_CARROT) && !itemStack.is(ItemsRegistry.GOLDEN_CARROT_BAT)) {
            if (itemStack.is(Items.GOLDEN_APPLE) || itemStack.is(Items.ENCHANTED_GOLDEN_APPLE)) {
                f = 10.0F;
                i = 240;
                j = 10;
                if (!horseEntity.level().isClientSide && horseEntity.isTamed() && horseEntity.getAge() == 0 && !horseEntity.isInLove()) {
                    flag = true;
                    horseEntity.setInLove(player);
                }
            }
        } else {
            f = 4.0F;
            i = 60;
            j = 5;
            if (!horseEntity.level().isClientSide && horseEntity.isTamed() && horseEntity.getAge() == 0 && !horseEntity.isInLove()) {
                flag = true;
                horseEntity.setInLove(player);
            }

            if (itemStack.is(ItemsRegistry.GOLDEN_CARROT_BAT)) {

                // Same two-feed counter as the animal hook. Example: STAGE 3, DATA 1 becomes STAGE
                // 4, after which isFood and temptation reject the bat.
                int dataStage = itemStack.getOrDefault(DataComponentRegistry.DATA, 0);

                if (dataStage == 0) {
                    itemStack.set(DataComponentRegistry.DATA, 1);
                } else if (dataStage == 1) {
                    itemStack.set(DataComponentRegistry.STAGE, Math.min(4, itemStack.getOrDefault(DataComponentRegistry.STAGE, 0) + 1));
                    itemStack.set(DataComponentRegistry.DATA, 0);
                }
            }
        }

        if (horseEntity.getHealth() < horseEntity.getMaxHealth() && f > 0.0F) {
            horseEntity.heal(f);
            flag = true;
        }

        if (horseEntity.isBaby() && i > 0) {
            horseEntity.level().addParticle(ParticleTypes.HAPPY_VILLAGER, horseEntity.getRandomX(1.0D), horseEntity.getRandomY() + 0.5D, horseEntity.getRandomZ(1.0D), 0.0D, 0.0D, 0.0D);
            if (!horseEntity.level().isClientSide) {
                horseEntity.ageUp(i);
                flag = true;
            }
        }

        // Temper rises only below the maximum, and only if another effect already applied or the
        // horse is untamed.
        if (j > 0 && (flag || !horseEntity.isTamed()) && horseEntity.getTemper() < horseEntity.getMaxTemper() && !horseEntity.level().isClientSide) {
            horseEntity.modifyTemper(j);
            flag = true;
        }

        // A true flag plays the eating animation and event, and is returned so the caller treats
        // the item as used.
        if (flag) {
            horseEntity.eating();
            horseEntity.gameEvent(GameEvent.EAT);
        }

        return flag;
    }

}
