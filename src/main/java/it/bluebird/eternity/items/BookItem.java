/*
 * Defines a single-stack, unrepairable book item that opens BookScreen when used on the client and
 * draws itself through a BookItemRenderer created lazily. Each BookItem owns one
 * AnimationController, shared by all of its stacks and returned by getAnimationController.
 */
package it.bluebird.eternity.items;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.eternity.client.gui.BookScreen;
import it.bluebird.eternity.client.renderer.item.BookItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class BookItem extends Item implements IAnimatable {

    /**
     * Created once per item instance with the item passed in, so it exists before any render or
     * animation query.
     */
    private AnimationController controller = new AnimationController(this);

    public BookItem() {
        super(new Properties()
                .stacksTo(1)
                .setNoRepair()
                .rarity(Rarity.COMMON)
        );
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The screen opens only on the logical client; both sides then return the base Item
        // result.
        if(level.isClientSide) {
            openGui();
        }
        return super.use(level, player, hand);
    }

    /**
     * Client-only because it touches Minecraft; use calls it only when level.isClientSide is true.
     */
    @OnlyIn(Dist.CLIENT)
    private void openGui() {
        Minecraft.getInstance().setScreen(new BookScreen());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BookItemRenderer renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on the first request and reused for every later render.
                if(renderer == null) renderer = new BookItemRenderer();
                return renderer;
            }
        });
    }

    @Override
    public AnimationController getAnimationController() {
        return controller;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        // The book can never be enchanted.
        return false;
    }
}
