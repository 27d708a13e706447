/*
 * Declares three particle types in a deferred register and, because the class subscribes to the
 * mod event bus, binds each type to a client sprite-set factory when
 * RegisterParticleProvidersEvent fires.
 */
package it.bluebird.eternity.registry;

import it.bluebird.eternity.client.particles.AmethystParticle;
import it.bluebird.eternity.client.particles.FireballParticle;
import it.bluebird.eternity.client.particles.WarmParticle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "eternity", bus = EventBusSubscriber.Bus.MOD)
public class ParticlesRegistry {

    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "eternity");

    /**
     * The false flag leaves the particle subject to the normal render-distance and
     * particle-setting limits instead of always showing.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FIREBALL =
            PARTICLES.register("fireball", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AMETHYST =
            PARTICLES.register("amethyst", () -> new SimpleParticleType(false));

    /**
     * WARM's holder carries the WarmParticle.Type class rather than SimpleParticleType.
     */
    public static final DeferredHolder<ParticleType<?>, WarmParticle.Type> WARM =
            PARTICLES.register("warm", WarmParticle.Type::new);

    /**
     * This event fires after registries are filled, so each get() below resolves; each factory
     * receives the sprite set loaded for the same particle id.
     */
    @SubscribeEvent
    public static void onParticleRegistry(RegisterParticleProvidersEvent event){
        event.registerSpriteSet(FIREBALL.get(), FireballParticle.Factory::new);
        event.registerSpriteSet(AMETHYST.get(), AmethystParticle.Factory::new);
        event.registerSpriteSet(WARM.get(), WarmParticle.Factory::new);
    }

}
