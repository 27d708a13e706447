// Stand-in for Minecraft's GoalSelector: starts, ticks and stops goals in priority order.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public List<WrappedGoal> getAvailableGoals() { return List.copyOf(goals); }

    /**
     * Every usable goal runs at once here, while Minecraft's control flags let higher priorities
     * block lower ones.
     */
    public void tick() {
        for (WrappedGoal g : goals) {
            if (g.running && !g.getGoal().canContinueToUse()) {
                g.running = false;
                g.getGoal().stop();
            } else if (!g.running && g.getGoal().canUse()) {
                g.running = true;
                g.getGoal().start();
            }
            if (g.running) g.getGoal().tick();
        }
    }
}
