// Stand-in for Minecraft's ParticleEngine: the providers by particle type, and the particles made with them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();

    /** Gives the type's provider a sprite set named after the type. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        // Gives every type a one-sprite set named particle/ plus the type's path, returned for any
        // age or random, whereas Minecraft loads each set's sprites from the type's particle
        // description.
        TextureAtlasSprite sprite = new TextureAtlasSprite(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "particle/" + id.getPath()));
        providers.put(type, registration.create(new SpriteSet() {
            public TextureAtlasSprite get(int age, int lifetime) { return sprite; }
            public TextureAtlasSprite get(RandomSource random) { return sprite; }
        }));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        Particle particle = provider == null ? null : provider.createParticle(options, level, x, y, z, xd, yd, zd);
        if (particle != null) particles.add(particle);
        return particle;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
