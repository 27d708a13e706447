// Stand-in for Minecraft's Projectile: an entity with an owner that reports what it hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.getUUID();
    }

    public Entity getOwner() {
        if (cachedOwner == null && ownerUUID != null) cachedOwner = level().getEntity(ownerUUID);
        return cachedOwner != null && !cachedOwner.isRemoved() ? cachedOwner : null;
    }

    /**
     * The owner can never be hit here; Minecraft lets a projectile hit its owner once it has moved
     * clear of the owner.
     */
    protected boolean canHitEntity(Entity target) { return target.canBeHitByProjectile() && target != getOwner() && target != this; }

    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) onHitEntity((EntityHitResult) result);
        else if (result.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) result);
    }

    protected void onHitEntity(EntityHitResult result) {}
    protected void onHitBlock(BlockHitResult result) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { if (ownerUUID != null) tag.putString("Owner", ownerUUID.toString()); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Owner")) ownerUUID = UUID.fromString(tag.getString("Owner")); }
}
