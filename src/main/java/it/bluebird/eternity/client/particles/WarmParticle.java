/*
 * Client-only particle that moves at a fixed velocity, fades out over twenty ticks and draws at
 * full brightness on the translucent particle sheet. Type declares the particle kind and supplies
 * the codecs from WarmParticleData. Factory reads size, alpha and the three color channels from
 * that data and builds a particle from them. Each tick picks the sprite frame for the current age,
 * steps the position and recomputes alpha from the starting value.
 */
package it.bluebird.eternity.client.particles;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class WarmParticle extends TextureSheetParticle {

    /**
     * Kept so tick can pick the sprite frame that matches the current age.
     */
    private final SpriteSet spriteSet;
    /**
     * Starting alpha; tick scales this value rather than the current alpha, so the fade does not
     * compound from tick to tick.
     */
    private final float initAlpha;

    public WarmParticle(ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ,  SpriteSet spriteSet, float alpha, float size, float rCol, float gCol, float bCol) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
        this.spriteSet = spriteSet;
        this.setSprite(spriteSet.get(age, lifetime));
        this.quadSize = size;
        this.hasPhysics = true;
        this.xd = velocityX;
        this.yd = velocityY;
        this.zd = velocityZ;
        this.alpha = alpha;
        this.initAlpha = alpha;
        this.rCol = rCol;
        this.gCol = gCol;
        this.bCol = bCol;
        // Lifetime is fixed at twenty ticks here, replacing whatever the base constructor chose.
        this.lifetime = 20;
    }

    @Override
    public void tick() {
        // The base tick is not called, so no gravity or friction applies: the constructor's
        // velocity stays constant, and only this method advances age and removes the particle.
        this.setSprite(spriteSet.get(age, lifetime));
        // The previous position is saved before moving so rendering can interpolate between ticks.
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        this.move(this.xd, this.yd, this.zd);

        // Alpha falls linearly with age: with initAlpha 1.0 it is 1.02 at age 0, 0.52 at age 10
        // and 0.02 at age 20.
        this.alpha = this.initAlpha * (1.02f - (float) this.age / (float) this.lifetime);

        // The post-increment compares the old age, so with lifetime 20 removal happens on the tick
        // where age was 20, which is the twenty-first tick.
        if (this.age++ >= this.lifetime) this.remove();
    }

    @Override
    protected int getLightColor(float partialTick) {
        // Packed light with both the block and sky channels at maximum, so the particle ignores
        // surrounding darkness.
        return 0xF000F0;
    }

    @Override
    public @NotNull ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT; }

    @OnlyIn(Dist.CLIENT)
    public static class Factory implements ParticleProvider<WarmParticleData> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Nullable
        @Override
        public Particle createParticle(WarmParticleData options, ClientLevel level, double x, double y, double z, double xVelocity, double yVelocity, double zVelocity) {
            WarmParticle particle = new WarmParticle(level, x, y, z, xVelocity, yVelocity, zVelocity ,sprites, options.getAlpha(), options.getSize(), options.getColor(0), options.getColor(1), options.getColor(2));
            // Picks the sprite again now that lifetime is twenty, because the constructor's own
            // pick ran before lifetime was assigned.
            particle.setSprite(sprites.get(particle.age, particle.lifetime));
            return particle;
        }
    }

    public static class Type extends ParticleType<WarmParticleData> {

        public Type() {
            // Passing false means this type does not bypass the client's particle-count limit.
            super(false);
        }

        @Override
        public MapCodec<WarmParticleData> codec() {
            return WarmParticleData.CODEC;
        }

        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, WarmParticleData> streamCodec() {
            return WarmParticleData.STREAM_CODEC;
        }
    }

}
