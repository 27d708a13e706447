// Stand-in for Minecraft's SimpleParticleType: a particle type with no settings.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

    @Override public SimpleParticleType getType() { return this; }
    /**
     * Throws here; Minecraft's codec is a unit codec yielding this type.
     */
    @Override public MapCodec<SimpleParticleType> codec() { throw new UnsupportedOperationException("No codec for " + this); }
    @Override public StreamCodec<? super RegistryFriendlyByteBuf, SimpleParticleType> streamCodec() { return StreamCodec.of((buf, v) -> {}, buf -> this); }
}
