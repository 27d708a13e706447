package it.bluebird.eternity.system.stars;

import it.bluebird.eternity.registry.DataComponentRegistry;

import java.util.Random;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class StarsManager {
    public static void init(ItemStack itemStack){
        // Null or empty stacks are left without a star value.
        if (itemStack == null || itemStack.isEmpty()) return;

        int value = getWeightedRandom();
        itemStack.set(DataComponentRegistry.STARS.get(), value);
    }
    /**
     * Roll is 1..100, so the shares are 1 star 10%, 2 stars 40%, 3 stars 25%, 4 stars 15% and 5
     * stars 10%.
     */
    private static int getWeightedRandom() {
        int roll = new Random().nextInt(100) + 1;
        if (roll <= 10) return 1;
        if (roll <= 50) return 2;
        if (roll <= 75) return 3;
        if (roll <= 90) return 4;
        return 5;
    }
    public static ItemStack getMax(ItemLike item){
        ItemStack itemStack = item.asItem().getDefaultInstance();
        // Five is the highest value the weighted roll can give.
        itemStack.set(DataComponentRegistry.STARS.get(), 5);
        return itemStack;
    }
}
