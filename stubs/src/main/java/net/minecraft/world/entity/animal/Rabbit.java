// Stand-in for Minecraft's Rabbit.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    public Rabbit(EntityType<? extends Rabbit> type, Level level) { super(type, level); }

    /**
     * Registers only the tempt goal; Minecraft's rabbit also adds panic, breeding, fleeing and
     * more.
     */
    @Override
    protected void registerGoals() { goalSelector.addGoal(3, new TemptGoal(this, 1.0, stack -> stack.is(ItemTags.RABBIT_FOOD), false)); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(ItemTags.RABBIT_FOOD); }
    @Override public Rabbit getBreedOffspring(ServerLevel level, AgeableMob partner) { return EntityType.RABBIT.create(level); }
}
