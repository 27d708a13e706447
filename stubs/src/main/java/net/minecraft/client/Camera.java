// Stand-in for Minecraft's Camera: where the view is, at the eyes of the entity it follows.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;

    /** Moves the view to the entity's eyes, as the game does before it draws each frame. */
    public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        position = entity.getPosition(partialTick).add(0, entity.getEyeHeight(), 0);
    }

    public Vec3 getPosition() { return position; }
}
