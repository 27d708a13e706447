// Stand-in for Minecraft's AgeableMob: a mob that is a baby while its age is below 0.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public boolean isBaby() { return age < 0; }

    /** Moves a baby's age toward adulthood by the given seconds. */
    public void ageUp(int seconds) { if (age < 0) age = Math.min(0, age + seconds * 20); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", age);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        age = tag.getInt("Age");
    }
}
