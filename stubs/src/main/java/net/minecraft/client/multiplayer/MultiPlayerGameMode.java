// Stand-in for Minecraft's MultiPlayerGameMode: what the local player's clicks do on the client.
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    /** The use button pressed with the stack in the hand; nothing happens while the item cools down. */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.use(player.level(), player, hand);
        if (result.getObject() != stack) player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** The use button let go. */
    public void releaseUsingItem(Player player) { player.stopUsingItem(); }
}
