// Stand-in for Minecraft's RandomStrollGoal: now and then walk to a random nearby spot.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override public boolean canUse() { return mob.getNavigation().isDone() && mob.getRandom().nextInt(120) == 0; }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override
    public void start() {
        // The spot keeps the mob's height and ignores terrain, unlike Minecraft's random position
        // search.
        BlockPos target = mob.blockPosition().offset(mob.getRandom().nextInt(21) - 10, 0, mob.getRandom().nextInt(21) - 10);
        mob.getNavigation().moveTo(mob.getNavigation().createPath(target, 0), speedModifier);
    }
}
