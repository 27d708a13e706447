/*
 * Renders the book item with a fixed geo model and book.png as its 3D texture, while the GUI uses
 * book_item.png. No stack data is read, so every book stack renders the same way.
 */
package it.bluebird.eternity.client.renderer.item;

import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemRenderer;
import it.bluebird.eternity.items.BookItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class BookItemRenderer extends CustomItemRenderer<BookItem> {

    @Override
    public float getOffX() {
        return 8F;
    }

    @Override
    public float getOffY() {
        return 8F;
    }

    @Override
    public int getMaxHeight() {
        return 16;
    }

    @Override
    public ResourceLocation getTextureLocation(ItemStack stack) {
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/book.png");
    }

    @Override
    public ResourceLocation getGuiTextureLocation(ItemStack stack) {
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/book_item.png");
    }

    @Override
    public ResourceLocation getModelLocation(ItemStack stack) {
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/book.geo.json");
    }

    @Override
    public AnimationSequence getAnimationSequence(ItemStack itemStack) {
        // Only frame 0, held 2 ticks, so the book icon does not animate.
        return AnimationSequence.builder()
                .addFrame(0, 2)
                .build();
    }
}
