// Stand-in for Minecraft's block tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /**
     * Only one of the game's block tags.
     */
    public static final TagKey<Block> FEATURES_CANNOT_REPLACE = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("features_cannot_replace"));
}
