/*
 * Gives rateable items a one-time random star rating, held in the STARS data component. A
 * server-side player tick handler checks each inventory slot and calls init on any IRateable stack
 * that lacks STARS. init stores a value from getWeightedRandom, and getMax builds a default stack
 * with 5 stars.
 */
package it.bluebird.eternity.system.stars;

import it.bluebird.eternity.items.base.IRateable;
import it.bluebird.eternity.registry.DataComponentRegistry;

import java.util.Random;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "eternity")
public class StarsManager {
    /**
     * After each player tick on the server, every rated stack in the inventory that has no stars
     * yet gets its roll; stacks that already have STARS keep them.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only the server rolls.
        if (event.getEntity().level().isClientSide) return;
        Inventory inventory = event.getEntity().getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.getItem() instanceof IRateable && !stack.has(DataComponentRegistry.STARS.get())) init(stack);
        }
    }

    public static void init(ItemStack itemStack){
        // init does not check for existing STARS, so calling it directly rerolls the stack.
        if (itemStack == null || itemStack.isEmpty()) return;

        int value = getWeightedRandom();
        itemStack.set(DataComponentRegistry.STARS.get(), value);
    }
    private static int getWeightedRandom() {
        // The roll is 1 to 100: up to 10 gives 1 star, up to 50 gives 2, up to 75 gives 3, up to
        // 90 gives 4, and anything higher gives 5; for example, 63 gives 3.
        int roll = new Random().nextInt(100) + 1;
        if (roll <= 10) return 1;
        if (roll <= 50) return 2;
        if (roll <= 75) return 3;
        if (roll <= 90) return 4;
        return 5;
    }
    public static ItemStack getMax(ItemLike item){
        ItemStack itemStack = item.asItem().getDefaultInstance();
        itemStack.set(DataComponentRegistry.STARS.get(), 5);
        return itemStack;
    }
}
