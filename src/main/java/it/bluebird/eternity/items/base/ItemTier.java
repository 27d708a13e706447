/*
 * Provides one shared Tier constant whose numbers are all zero except a uses count of -1, with an
 * empty repair ingredient, for items that need a tier but take no stats from it.
 */
package it.bluebird.eternity.items.base;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public class ItemTier {

    public static final Tier TIER = new Tier() {
        @Override
        public int getUses() {
            return -1;
        }

        @Override
        public float getSpeed() {
            return 0;
        }

        @Override
        public float getAttackDamageBonus() {
            return 0;
        }

        @Override
        public TagKey<Block> getIncorrectBlocksForDrops() {
            // Blocks in this tag are the ones a tool of this tier counts as wrong for getting
            // drops.
            return BlockTags.FEATURES_CANNOT_REPLACE;
        }

        @Override
        public int getEnchantmentValue() {
            return 0;
        }

        @Override
        public  Ingredient getRepairIngredient() {
            return Ingredient.EMPTY;
        }
    };



}
