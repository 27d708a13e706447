// Stand-in for Minecraft's AbstractHorse: tamed by temper, fed through handleEating.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    private boolean tamed;
    private int temper;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    @Override
    protected void registerGoals() { goalSelector.addGoal(3, new TemptGoal(this, 1.25, stack -> stack.is(ItemTags.HORSE_FOOD), false)); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(ItemTags.HORSE_FOOD); }

    /** Eats the stack; true when it did the horse any good. */
    protected boolean handleEating(Player player, ItemStack stack) { return false; }

    /**
     * handleEating always gives false here, so food yields PASS, while Minecraft's horse heals,
     * grows and gains temper from food, and a player can mount it.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isFood(stack)) return InteractionResult.PASS;
        return handleEating(player, stack) ? InteractionResult.sidedSuccess(level().isClientSide) : InteractionResult.PASS;
    }

    public boolean isTamed() { return tamed; }
    public void setTamed(boolean tamed) { this.tamed = tamed; }
    public int getTemper() { return temper; }
    public int getMaxTemper() { return 100; }
    public int modifyTemper(int amount) { return temper = Math.max(0, Math.min(getMaxTemper(), temper + amount)); }
    /** Plays the eating animation, which is not drawn here. */
    public void eating() {}

    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return null; }
}
