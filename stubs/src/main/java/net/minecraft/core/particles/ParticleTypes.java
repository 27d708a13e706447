// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod spawns.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ParticleTypes {
    public static final SimpleParticleType FLAME = new SimpleParticleType(false);
    public static final SimpleParticleType LAVA = new SimpleParticleType(false);
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = new SimpleParticleType(true);
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType(false);
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>(false) {
        // Throws here, while Minecraft's item particle type has codecs for its item stack.
        public MapCodec<ItemParticleOption> codec() { throw new UnsupportedOperationException("No codec for item particles"); }
        public StreamCodec<? super RegistryFriendlyByteBuf, ItemParticleOption> streamCodec() { throw new UnsupportedOperationException("No stream codec for item particles"); }
    };
}
