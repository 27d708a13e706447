/*
 * A client-side particle that keeps a scaled-down copy of its spawn velocity and falls under
 * gravity. On every tick it picks its sprite frame from the shared sprite set by age and lowers
 * its opacity. The nested factory is the entry point the particle engine calls, and it hands the
 * same sprite set to each particle it builds.
 */
package it.bluebird.eternity.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Client-only amethyst splinter from a shattered shard: it falls and fades out over 20 ticks.
 */
@OnlyIn(Dist.CLIENT)
public class AmethystParticle extends TextureSheetParticle {

    private final SpriteSet spriteSet;

    public AmethystParticle(ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, SpriteSet spriteSet) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
        this.spriteSet = spriteSet;
        // Spawn velocity is cut to a fifth, so 0.5 becomes 0.1 blocks per tick.
        this.xd = velocityX * 0.2;
        this.yd = velocityY * 0.2;
        this.zd = velocityZ * 0.2;
        // A gravity factor of 1.0 applies the base particle gravity unscaled on every tick.
        this.gravity = 1.0f;
        this.lifetime = 20;
        // The first frame is chosen here so the particle has a sprite before its first tick runs.
        this.setSprite(spriteSet.get(age, lifetime));
    }

    @Override
    public void tick() {
        super.tick();
        // The frame is chosen again on every tick, so the sprite steps through the set as age goes
        // from 0 to lifetime.
        this.setSprite(spriteSet.get(age, lifetime));
        // Alpha falls linearly: at age 5 of 20 it is 0.75, and at age 19 it is 0.05.
        this.alpha = 1.0f - (float) this.age / (float) this.lifetime;
    }

    /**
     * The translucent sheet blends by alpha, which makes the fade set in tick visible.
     */
    @Override
    public @NotNull ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT; }

    @OnlyIn(Dist.CLIENT)
    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Nullable
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xVelocity, double yVelocity, double zVelocity) {
            return new AmethystParticle(level, x, y, z, xVelocity, yVelocity, zVelocity, sprites);
        }
    }
}
