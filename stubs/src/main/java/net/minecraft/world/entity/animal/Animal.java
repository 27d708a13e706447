// Stand-in for Minecraft's Animal: fed with its food by a player's right click, and can fall in love.
package net.minecraft.world.entity.animal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public abstract boolean isFood(ItemStack stack);

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isFood(stack)) return InteractionResult.PASS;
        // Food is always used up here, while Minecraft ages up a baby and takes nothing from an
        // adult that cannot fall in love.
        usePlayerItem(player, hand, stack);
        if (!level().isClientSide && getAge() == 0 && !isInLove()) setInLove(player);
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) { stack.consume(1, player); }

    public void setInLove(Player player) { inLove = 600; }
    public boolean isInLove() { return inLove > 0; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (inLove > 0) inLove--;
    }
}
