/*
 * Declares five blocks in a deferred register for the eternity namespace; each block is created
 * lazily by its supplier when the block registry event fires, and other registries read them back
 * through these holders.
 */
package it.bluebird.eternity.registry;

import it.bluebird.eternity.blocks.AmethystSwordBlock;
import it.bluebird.eternity.blocks.CarrotPlantBlock;
import it.bluebird.eternity.blocks.GoldenCarrotPlantBlock;
import it.bluebird.eternity.blocks.ShardBlock;
import it.bluebird.eternity.blocks.StabilizedShardBlock;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@SuppressWarnings("unused")
public class BlocksRegistry {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create( BuiltInRegistries.BLOCK, "eternity");

    /**
     * strength(1.5f) sets hardness and blast resistance both to 1.5, and noOcclusion stops the
     * block from hiding neighbouring faces, so faces behind its non-solid shape still render.
     */
    public static final DeferredHolder<Block, ShardBlock> SHARD = BLOCKS.register(
            "shard",
            () -> new ShardBlock(BlockBehaviour.Properties.of()
                    .strength(1.5f)
                    .sound(SoundType.AMETHYST)
                    .noOcclusion()
            )
    );

    /**
     * Uses exactly the same properties as SHARD, but as a separate builder; changing one does not
     * change the other.
     */
    public static final DeferredHolder<Block, StabilizedShardBlock> STABILIZED_SHARD = BLOCKS.register(
            "stabilized_shard",
            () -> new StabilizedShardBlock(BlockBehaviour.Properties.of()
                    .strength(1.5f)
                    .sound(SoundType.AMETHYST)
                    .noOcclusion()
            )
    );

    /**
     * These three are built with no-argument constructors, so their properties are set inside the
     * block classes themselves.
     */
    public static final DeferredHolder<Block, AmethystSwordBlock> AMETHYST_SWORD = BLOCKS.register("amethyst_sword", AmethystSwordBlock::new);
    public static final DeferredHolder<Block, CarrotPlantBlock> CARROT_PLANT = BLOCKS.register("carrot_plant", CarrotPlantBlock::new);
    public static final DeferredHolder<Block, GoldenCarrotPlantBlock> GOLDEN_CARROT_PLANT = BLOCKS.register("golden_carrot_plant", GoldenCarrotPlantBlock::new);

}
