// Stand-in for Minecraft's RandomLookAroundGoal: now and then turn to a random direction.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;

    public RandomLookAroundGoal(Mob mob) { this.mob = mob; }

    @Override public boolean canUse() { return mob.getRandom().nextFloat() < 0.02F; }
    @Override public boolean canContinueToUse() { return false; }
    @Override public void start() { mob.setYRot(mob.getRandom().nextFloat() * 360F); }
}
