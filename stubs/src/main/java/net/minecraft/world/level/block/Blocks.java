// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names or stands on.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    /**
     * A plain block here that never falls, unlike Minecraft's falling sand.
     */
    public static final Block SAND = register("sand", new Block(Properties.of()));
    /**
     * A plain Block rather than Minecraft's BrushableBlock, so setBlock makes no block entity for
     * it.
     */
    public static final Block SUSPICIOUS_SAND = register("suspicious_sand", new Block(Properties.of()));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().replaceable()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollission().replaceable()));
    /**
     * A bare CropBlock whose seed item is air, unlike Minecraft's CarrotBlock, which uses carrots.
     */
    public static final Block CARROTS = register("carrots", new CropBlock(Properties.of().noCollission().randomTicks()));
    public static final Block HAY_BLOCK = register("hay_block", new Block(Properties.of()));
    /**
     * A plain block that neither spreads nor burns out, unlike Minecraft's fire.
     */
    public static final Block FIRE = register("fire", new Block(Properties.of().noCollission().replaceable()));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().noCollission().replaceable()));
    public static final Block LAVA_CAULDRON = register("lava_cauldron", new Block(Properties.of()));
    public static final Block JACK_O_LANTERN = register("jack_o_lantern", new Block(Properties.of()));
    public static final Block CAMPFIRE = register("campfire", new Block(Properties.of()));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new Block(Properties.of()));
    public static final Block LANTERN = register("lantern", new Block(Properties.of()));
    public static final Block SOUL_LANTERN = register("soul_lantern", new Block(Properties.of()));
    public static final Block TORCH = register("torch", new Block(Properties.of().noCollission()));
    public static final Block SOUL_TORCH = register("soul_torch", new Block(Properties.of().noCollission()));
    public static final Block BLAST_FURNACE = register("blast_furnace", new Block(Properties.of()));
    public static final Block SMOKER = register("smoker", new Block(Properties.of()));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of()));
    /**
     * Candles are plain blocks with no candle count or lit state, unlike Minecraft's CandleBlock.
     */
    public static final Block CANDLE = candle("candle");
    public static final Block WHITE_CANDLE = candle("white_candle");
    public static final Block ORANGE_CANDLE = candle("orange_candle");
    public static final Block MAGENTA_CANDLE = candle("magenta_candle");
    public static final Block LIGHT_BLUE_CANDLE = candle("light_blue_candle");
    public static final Block YELLOW_CANDLE = candle("yellow_candle");
    public static final Block LIME_CANDLE = candle("lime_candle");
    public static final Block PINK_CANDLE = candle("pink_candle");
    public static final Block GRAY_CANDLE = candle("gray_candle");
    public static final Block LIGHT_GRAY_CANDLE = candle("light_gray_candle");
    public static final Block CYAN_CANDLE = candle("cyan_candle");
    public static final Block PURPLE_CANDLE = candle("purple_candle");
    public static final Block BLUE_CANDLE = candle("blue_candle");
    public static final Block BROWN_CANDLE = candle("brown_candle");
    public static final Block GREEN_CANDLE = candle("green_candle");
    public static final Block RED_CANDLE = candle("red_candle");
    public static final Block BLACK_CANDLE = candle("black_candle");

    private static Block candle(String id) { return register(id, new Block(Properties.of().noOcclusion())); }

    private static Block register(String id, Block block) { return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block); }
}
