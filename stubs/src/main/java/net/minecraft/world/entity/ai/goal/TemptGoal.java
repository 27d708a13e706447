// Stand-in for Minecraft's TemptGoal: follow a nearby player holding an item the mob wants.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.function.Predicate;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TemptGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private final Predicate<ItemStack> items;
    /**
     * canScare is never read here, and stop sets no cooldown before tempting again, unlike
     * Minecraft.
     */
    private final boolean canScare;
    private Player player;

    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        this.canScare = canScare;
    }

    public Player getPlayer() { return player; }

    @Override
    public boolean canUse() {
        player = mob.level().getEntitiesOfClass(Player.class, mob.getBoundingBox().inflate(10), p -> p.isAlive() && p.distanceToSqr(mob) <= 100 && p.isHolding(items))
                .stream().min(Comparator.comparingDouble(p -> p.distanceToSqr(mob))).orElse(null);
        return player != null;
    }

    @Override public void tick() { mob.getNavigation().moveTo(player, speedModifier); }
    @Override public void stop() { player = null; mob.getNavigation().stop(); }
}
