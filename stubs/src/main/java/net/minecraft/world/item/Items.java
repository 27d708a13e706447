// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * A BlockItem here; Minecraft's air item has its own item class.
     */
    public static final Item AIR = block("air", Blocks.AIR);
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item HAY_BLOCK = block("hay_block", Blocks.HAY_BLOCK);
    public static final Item CANDLE = block("candle", Blocks.CANDLE);
    public static final Item WHITE_CANDLE = block("white_candle", Blocks.WHITE_CANDLE);
    public static final Item ORANGE_CANDLE = block("orange_candle", Blocks.ORANGE_CANDLE);
    public static final Item MAGENTA_CANDLE = block("magenta_candle", Blocks.MAGENTA_CANDLE);
    public static final Item LIGHT_BLUE_CANDLE = block("light_blue_candle", Blocks.LIGHT_BLUE_CANDLE);
    public static final Item YELLOW_CANDLE = block("yellow_candle", Blocks.YELLOW_CANDLE);
    public static final Item LIME_CANDLE = block("lime_candle", Blocks.LIME_CANDLE);
    public static final Item PINK_CANDLE = block("pink_candle", Blocks.PINK_CANDLE);
    public static final Item GRAY_CANDLE = block("gray_candle", Blocks.GRAY_CANDLE);
    public static final Item LIGHT_GRAY_CANDLE = block("light_gray_candle", Blocks.LIGHT_GRAY_CANDLE);
    public static final Item CYAN_CANDLE = block("cyan_candle", Blocks.CYAN_CANDLE);
    public static final Item PURPLE_CANDLE = block("purple_candle", Blocks.PURPLE_CANDLE);
    public static final Item BLUE_CANDLE = block("blue_candle", Blocks.BLUE_CANDLE);
    public static final Item BROWN_CANDLE = block("brown_candle", Blocks.BROWN_CANDLE);
    public static final Item GREEN_CANDLE = block("green_candle", Blocks.GREEN_CANDLE);
    public static final Item RED_CANDLE = block("red_candle", Blocks.RED_CANDLE);
    public static final Item BLACK_CANDLE = block("black_candle", Blocks.BLACK_CANDLE);
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new FlintAndSteelItem(new Item.Properties().durability(64)));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item SADDLE = register("saddle", new Item(new Item.Properties().stacksTo(1)));
    public static final Item CARROT_ON_A_STICK = register("carrot_on_a_stick", new Item(new Item.Properties().durability(25)));
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item(new Item.Properties()));
    /**
     * Carrot and potato are plain items here; in Minecraft they are food that also plants their
     * crop block.
     */
    public static final Item CARROT = register("carrot", new Item(new Item.Properties()));
    public static final Item POTATO = register("potato", new Item(new Item.Properties()));
    public static final Item BEETROOT = register("beetroot", new Item(new Item.Properties()));
    public static final Item DANDELION = register("dandelion", new Item(new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item SUGAR = register("sugar", new Item(new Item.Properties()));
    /**
     * The apples and golden carrot carry no food here, and the golden apples no rarity, unlike
     * Minecraft.
     */
    public static final Item APPLE = register("apple", new Item(new Item.Properties()));
    public static final Item GOLDEN_CARROT = register("golden_carrot", new Item(new Item.Properties()));
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties()));
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item(new Item.Properties()));

    private static Item block(String id, Block block) { return register(id, new BlockItem(block, new Item.Properties())); }

    private static Item register(String id, Item item) { return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item); }
}
