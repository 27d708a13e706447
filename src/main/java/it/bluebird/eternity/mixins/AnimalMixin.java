/*
 * Replaces Animal.usePlayerItem. Feeding with a carrot bat or golden carrot bat never consumes the
 * stack; instead it advances a two-step counter stored in the item's data components. Every other
 * item still loses one from its stack.
 */
package it.bluebird.eternity.mixins;

import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(Animal.class)
public class AnimalMixin {

    @Overwrite
    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack item) {

        if (item.is(ItemsRegistry.CARROT_BAT) || item.is(ItemsRegistry.GOLDEN_CARROT_BAT)) {

            // DATA acts as a half step: the first use sets it to 1, and the second raises STAGE by
            // one, capped at 4, and resets DATA. From a fresh stack, eight uses reach STAGE 4, and
            // further uses keep it there. A DATA value other than 0 or 1 leaves the stack
            // unchanged.
            int dataStage = item.getOrDefault(DataComponentRegistry.DATA, 0);

            if (dataStage == 0) {
                item.set(DataComponentRegistry.DATA, 1);
            } else if (dataStage == 1) {
                if (item.is(ItemsRegistry.CARROT_BAT)) {
                    item.set(DataComponentRegistry.STAGE, Math.min(4, item.getOrDefault(DataComponentRegistry.STAGE, 0) + 1));
                } else {
                    item.set(DataComponentRegistry.STAGE, Math.min(4, item.getOrDefault(DataComponentRegistry.STAGE, 0) + 1));
                }
                item.set(DataComponentRegistry.DATA, 0);
            }
        } else {
            item.consume(1, player);
        }
    }
}
