// Stand-in for Minecraft's ItemBasedSteering: a ridden mob's saddle and boost, kept in its synced data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;

public class ItemBasedSteering {
    private final SynchedEntityData entityData;
    private final EntityDataAccessor<Integer> boostTimeAccessor;
    private final EntityDataAccessor<Boolean> hasSaddleAccessor;
    private int boostTime;

    public ItemBasedSteering(SynchedEntityData entityData, EntityDataAccessor<Integer> boostTimeAccessor, EntityDataAccessor<Boolean> hasSaddleAccessor) {
        this.entityData = entityData;
        this.boostTimeAccessor = boostTimeAccessor;
        this.hasSaddleAccessor = hasSaddleAccessor;
    }

    public boolean hasSaddle() { return entityData.get(hasSaddleAccessor); }
    public void setSaddle(boolean saddled) { entityData.set(hasSaddleAccessor, saddled); }

    /** Starts a boost, as a carrot on a stick does; false while one runs. */
    public boolean boost() {
        if (boostTime > 0) return false;
        boostTime = 1;
        entityData.set(boostTimeAccessor, 140);
        return true;
    }

    public void tickBoost() { if (boostTime > 0 && boostTime++ > entityData.get(boostTimeAccessor)) boostTime = 0; }

    /** 1 when not boosting, rising and falling over the boost. */
    public float boostFactor() {
        return boostTime > 0 ? 1.0F + 1.15F * (float) Math.sin((double) boostTime / entityData.get(boostTimeAccessor) * Math.PI) : 1.0F;
    }

    public void addAdditionalSaveData(CompoundTag tag) { tag.putBoolean("Saddle", hasSaddle()); }
    public void readAdditionalSaveData(CompoundTag tag) { setSaddle(tag.getBoolean("Saddle")); }
}
