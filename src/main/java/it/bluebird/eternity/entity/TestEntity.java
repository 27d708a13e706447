/*
 * Declares a bare projectile type that adds no synced data and no behaviour of its own beyond the
 * base Projectile.
 */
package it.bluebird.eternity.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class TestEntity extends Projectile {

    public TestEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }
}
