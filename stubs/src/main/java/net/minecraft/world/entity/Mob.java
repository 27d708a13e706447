// Stand-in for Minecraft's Mob: an AI-driven entity with goals and navigation.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected PathNavigation navigation;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = createNavigation(level);
        if (level != null && !level.isClientSide) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0); }

    protected void registerGoals() {}
    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }
    public PathNavigation getNavigation() { return navigation; }
    public boolean isNoAi() { return noAi; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }

    /** A player's right click on the mob. */
    public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override
    public void aiStep() {
        // The target selector is never ticked here, unlike Minecraft's mob, which ticks it along
        // with the goals.
        if (!noAi && !level().isClientSide && getControllingPassenger() == null) {
            goalSelector.tick();
            navigation.tick();
        }
        super.aiStep();
    }
}
