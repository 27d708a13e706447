// Stand-in for Minecraft's ItemEntity: a dropped stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int health = 5;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    @Override protected double getDefaultGravity() { return 0.04; }
    @Override public boolean fireImmune() { return item.getItem().isFireResistant() || super.fireImmune(); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved()) return false;
        health -= (int) amount;
        if (health <= 0) discard();
        return true;
    }

    @Override
    public void tick() {
        // There is no friction, floating, merging or despawning here, unlike Minecraft's tick.
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
        applyGravity();
        move(net.minecraft.world.entity.MoverType.SELF, getDeltaMovement());
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    /**
     * Only the pickup delay is saved here, while Minecraft also saves the item, health and age.
     */
    @Override protected void readAdditionalSaveData(CompoundTag tag) { pickupDelay = tag.getInt("PickupDelay"); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putInt("PickupDelay", pickupDelay); }
}
