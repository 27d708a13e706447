// Stand-in for Minecraft's PathNavigation: walks a mob along straight paths over open ground.
package net.minecraft.world.entity.ai.navigation;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Path path;
    private double speedModifier;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** A straight path to the target. */
    public Path createPath(BlockPos target, int accuracy) { return new Path(List.of(mob.blockPosition(), target)); }

    public boolean moveTo(Path path, double speedModifier) {
        this.path = path;
        this.speedModifier = speedModifier;
        return path != null;
    }

    public boolean moveTo(Entity entity, double speedModifier) { return moveTo(createPath(entity.blockPosition(), 1), speedModifier); }
    public Path getPath() { return path; }
    public boolean isDone() { return path == null || path.isDone(); }
    public void stop() {
        path = null;
        mob.zza = 0;
    }

    /**
     * Turns and walks the mob straight at each node with no obstacle checks, while Minecraft hands
     * the next node to the mob's move control.
     */
    public void tick() {
        if (isDone()) {
            mob.zza = 0;
            return;
        }
        Vec3 node = Vec3.atCenterOf(path.getNextNodePos());
        Vec3 to = new Vec3(node.x - mob.getX(), 0, node.z - mob.getZ());
        if (Math.abs(to.x) < 0.5 && Math.abs(to.z) < 0.5) {
            path.advance();
            tick();
            return;
        }
        mob.setYRot((float) Math.toDegrees(Math.atan2(-to.x, to.z)));
        mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
        mob.zza = 1;
    }
}
