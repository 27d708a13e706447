// Stand-in for Minecraft's item tags, with the vanilla contents the mod's animals read.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    public static final TagKey<Item> PIG_FOOD = create("pig_food");
    public static final TagKey<Item> RABBIT_FOOD = create("rabbit_food");
    public static final TagKey<Item> HORSE_FOOD = create("horse_food");

    static {
        // Tag contents are fixed in code here, while Minecraft loads them from data packs.
        BuiltInRegistries.ITEM.bindTag(PIG_FOOD, Items.CARROT, Items.POTATO, Items.BEETROOT);
        BuiltInRegistries.ITEM.bindTag(RABBIT_FOOD, Items.CARROT, Items.GOLDEN_CARROT, Items.DANDELION);
        BuiltInRegistries.ITEM.bindTag(HORSE_FOOD, Items.WHEAT, Items.SUGAR, Items.HAY_BLOCK, Items.APPLE, Items.GOLDEN_CARROT, Items.GOLDEN_APPLE, Items.ENCHANTED_GOLDEN_APPLE);
    }

    private static TagKey<Item> create(String name) { return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name)); }
}
