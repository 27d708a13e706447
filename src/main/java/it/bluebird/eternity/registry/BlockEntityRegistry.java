/*
 * Declares three block entity types in a deferred register for the eternity namespace, each tied
 * to a single block from BlocksRegistry. Every type is built inside a supplier, so nothing is
 * created until BLOCK_ENTITIES is attached to an event bus and the block entity registry event
 * fires.
 */
package it.bluebird.eternity.registry;

import it.bluebird.eternity.blocks.entity.AmethystSwordBlockEntity;
import it.bluebird.eternity.blocks.entity.CarrotPlantBlockEntity;
import it.bluebird.eternity.blocks.entity.GoldenCarrotPlantBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockEntityRegistry {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "eternity");

    /**
     * The supplier reads BlocksRegistry.CARROT_PLANT, so it only works once blocks are registered;
     * passing null to build means no data-fixer type is attached.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CarrotPlantBlockEntity>> CARROT_PLANT =
            BLOCK_ENTITIES.register("carrot_plant", () -> BlockEntityType.Builder.of(
                    CarrotPlantBlockEntity::new, new Block[]{BlocksRegistry.CARROT_PLANT.get()}
            ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GoldenCarrotPlantBlockEntity>> GOLDEN_CARROT_PLANT =
            BLOCK_ENTITIES.register("golden_carrot_plant", () -> BlockEntityType.Builder.of(
                    GoldenCarrotPlantBlockEntity::new, new Block[]{BlocksRegistry.GOLDEN_CARROT_PLANT.get()}
            ).build(null));

    /**
     * Only the one listed block may host this entity type, as with the two types above.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AmethystSwordBlockEntity>> AMETHYST_SWORD =
            BLOCK_ENTITIES.register("amethyst_sword", () -> BlockEntityType.Builder.of(
                    AmethystSwordBlockEntity::new, new Block[]{BlocksRegistry.AMETHYST_SWORD.get()}
            ).build(null));

}
