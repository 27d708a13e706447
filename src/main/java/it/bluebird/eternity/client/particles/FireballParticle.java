/*
 * A client-side particle that drops the velocity its factory receives. It steps its sprite frame
 * by age and shrinks its quad linearly from a quarter block toward nothing. Its light value is
 * fixed, so its brightness does not depend on the light where it sits. The nested factory passes
 * only the position and the shared sprite set to each particle.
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
 * Client-only flame left behind a spark meteor: it stays where it was spawned, glows and shrinks
 * away over 10 ticks.
 */
@OnlyIn(Dist.CLIENT)
public class FireballParticle extends TextureSheetParticle {

    private final SpriteSet spriteSet;
    private final float initSize;

    public FireballParticle(ClientLevel world, double x, double y, double z, SpriteSet spriteSet) {
        // Zero velocity is passed no matter what the spawner asked for.
        super(world, x, y, z, 0, 0, 0);
        this.spriteSet = spriteSet;
        // With hasPhysics off, the particle's movement skips collision with blocks.
        this.hasPhysics = false;
        this.lifetime = 10;
        this.quadSize = 0.25f;
        // The starting size is stored because tick overwrites quadSize each time and needs a fixed
        // base to scale from.
        this.initSize = this.quadSize;
        this.setSprite(spriteSet.get(age, lifetime));
    }

    @Override
    public void tick() {
        super.tick();
        this.setSprite(spriteSet.get(age, lifetime));
        // The size follows the remaining life: at age 4 of 10 the quad is 0.25 * 0.6 = 0.15, and
        // at age 10 it reaches 0.
        this.quadSize = this.initSize * (1.0f - (float) this.age / (float) this.lifetime);
    }

    /**
     * The returned value ignores partialTick and the actual light at the particle's position.
     */
    @Override
    protected int getLightColor(float partialTick) {
        // Full block and sky light, so the flame glows in the dark.
        return 0xF000F0;
    }

    /**
     * The opaque sheet does no alpha blending, which is enough because this particle changes only
     * its size, not its alpha.
     */
    @Override
    public @NotNull ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_OPAQUE; }

    @OnlyIn(Dist.CLIENT)
    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Nullable
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xVelocity, double yVelocity, double zVelocity) {
            // The three velocity arguments are not forwarded.
            return new FireballParticle(level, x, y, z, sprites);
        }
    }
}
