// Stand-in for Minecraft's ThrowableProjectile: flies by its motion with drag and gravity, hitting what lies in its way.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    @Override protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        super.tick();
        HitResult hit = findHit();
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        Vec3 motion = getDeltaMovement();
        Vec3 next = position().add(motion);
        setDeltaMovement(motion.scale(isInWater() ? 0.8 : 0.99));
        applyGravity();
        setPos(next);
    }

    /** The first entity or block on the way from here to where the motion leads. */
    private HitResult findHit() {
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult block = level().clip(from, to);
        Vec3 end = block.getType() == HitResult.Type.MISS ? to : block.getLocation();
        return level().getEntities(this, getBoundingBox().expandTowards(getDeltaMovement()).inflate(1), this::canHitEntity).stream()
                .flatMap(e -> e.getBoundingBox().inflate(0.3).clip(from, end).map(at -> new EntityHitResult(e, at)).stream())
                .min(Comparator.comparingDouble(h -> h.getLocation().distanceToSqr(from)))
                .<HitResult>map(h -> h).orElse(block);
    }
}
