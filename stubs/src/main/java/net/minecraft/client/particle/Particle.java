// Stand-in for Minecraft's Particle: a client-side point that moves and ages.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel level;
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean hasPhysics = true;
    private boolean removed;
    protected int age, lifetime;
    protected float gravity;
    protected float rCol = 1, gCol = 1, bCol = 1, alpha = 1;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = this.xo = x;
        this.y = this.yo = y;
        this.z = this.zo = z;
        // A fixed lifetime of 20 ticks, where Minecraft picks a random one.
        lifetime = 20;
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= 0.98;
        yd *= 0.98;
        zd *= 0.98;
    }

    /**
     * Moves freely and ignores hasPhysics, whereas Minecraft clips the step against block
     * collisions when physics is on.
     */
    public void move(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
    }

    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }

    /** Packed block and sky light at the particle. */
    protected int getLightColor(float partialTick) { return level.getRawBrightness(net.minecraft.core.BlockPos.containing(x, y, z), 0) << 20; }

    public abstract ParticleRenderType getRenderType();
}
