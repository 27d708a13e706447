/*
 * Defines a drinkable item that grants crystallization. Using it starts a 50-tick drinking action;
 * when the drink finishes, a player uses up one mortar, gets a glass bottle and receives the
 * effect for effectDuration ticks. It stacks to 16, cannot be repaired and adds a gray italic
 * translated description to its tooltip.
 */
package it.bluebird.eternity.items;

import it.bluebird.eternity.registry.EffectsRegistry;

import java.awt.Color;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class AmethystMortar extends Item {

    /**
     * 20 × 20 = 400 ticks, which is 20 seconds at 20 ticks per second.
     */
    public static final int effectDuration = 20 * 20;
    public AmethystMortar() {
        super(new Properties().stacksTo(16).setNoRepair().rarity(Rarity.COMMON));
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Only applies to a player drinking a mortar, from either hand; otherwise nothing is
        // consumed and no effect is given.
        if (entity instanceof Player player && entity.getUseItem().getItem() instanceof AmethystMortar){
            // With more than one mortar, one is used and the bottle goes into the inventory; the
            // last mortar is replaced by the bottle in the hand it was drunk from.
            if (stack.getCount() > 1) {
                stack.shrink(1);
                player.getInventory().add(new ItemStack(Items.GLASS_BOTTLE));
            } else {
                player.setItemInHand(player.getUsedItemHand(), new ItemStack(Items.GLASS_BOTTLE));
            }
            player.addEffect(new MobEffectInstance(EffectsRegistry.CRYSTALLIZATION, effectDuration));
        }
        return stack;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level world, Player player, @NotNull InteractionHand hand) {
        // The drinking action starts on every use with no condition, and the result returned comes
        // from the base item.
        player.startUsingItem(hand);
        return super.use(world, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        // The java.awt gray color supplies the RGB value for the tooltip style, together with
        // italics.
        tooltipComponents.add(Component.translatable("item.eternity.amethyst_mortar.description").withStyle(Style.EMPTY.withColor(Color.GRAY.getRGB()).withItalic(true)));
    }


    @Override
    public int getUseDuration(@NotNull ItemStack stack, LivingEntity entity) {
        // The player must hold use for 50 ticks, two and a half seconds, before finishUsingItem
        // runs.
        return 50;
    }

    @Override
    public @NotNull UseAnim getUseAnimation(@NotNull ItemStack stack) {
        // The drink animation shows while the item is in use.
        return UseAnim.DRINK;
    }

}
