/*
 * Lets rabbits be tempted by and fed carrot bats and golden carrot bats whose stage is below 4,
 * alongside their usual food.
 */
package it.bluebird.eternity.mixins;

import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Rabbit.class)
public class RabbitGoalsMixin {

    @Inject(method = "registerGoals", at = @At("HEAD"))
    protected void registerGoals(CallbackInfo ci) {
        Rabbit rabbit = (Rabbit) (Object) this;

        // Priority 3 and speed 1.0; a missing stage counts as 0, and false keeps the rabbit from
        // being scared off by sudden player movement.
        rabbit.goalSelector.addGoal(3, new TemptGoal(rabbit, 1.0, (entity) ->(entity.is(ItemsRegistry.CARROT_BAT) || entity.is(ItemsRegistry.GOLDEN_CARROT_BAT)) &&
                entity.getOrDefault(DataComponentRegistry.STAGE, 0) < 4, false));
    }

    @Overwrite
    public boolean isFood(ItemStack stack) {
        // Reads as rabbit food, or either bat below stage 4, since && binds tighter than ||.
        return stack.is(ItemTags.RABBIT_FOOD) || (stack.is(ItemsRegistry.CARROT_BAT) || stack.is(ItemsRegistry.GOLDEN_CARROT_BAT)) &&
                stack.getOrDefault(DataComponentRegistry.STAGE, 0) < 4;
    }
}
