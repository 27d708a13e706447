/*
 * Tests the mod's particles through the client particle engine in a fresh client level. The warm
 * particle's data must survive both its JSON codec and its network codec. Each particle type must
 * come from its own factory and draw with the expected alpha, light and size. Particles spawn ten
 * blocks under a stone block, so the drawn light shows whether a particle uses the world's light
 * or a fixed full value.
 */
package it.bluebird.eternity.client.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.BufferBuilder;
import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.ParticlesRegistry;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class WarmParticleDrawTest {
    static {
        TestGame.boot();
    }

    private final ClientLevel level = new ClientLevel();

    /**
     * Spawns at rest at (0.5, 70, 0.5), below the stone at y 80.
     */
    private SingleQuadParticle spawnUnderStone(ParticleOptions options) {
        level.setBlock(new BlockPos(0, 80, 0), Blocks.STONE.defaultBlockState(), 3);
        return (SingleQuadParticle) Minecraft.getInstance().particleEngine.createParticle(options, level, 0.5, 70, 0.5, 0, 0, 0);
    }

    /**
     * Advances the particle the given number of ticks, then records one frame at partial tick 1
     * into a new buffer.
     */
    private static List<BufferBuilder.Vertex> drawn(SingleQuadParticle particle, int ticks) {
        for (int i = 0; i < ticks; i++) particle.tick();
        BufferBuilder buffer = new BufferBuilder();
        particle.render(buffer, 1);
        return buffer.vertices;
    }

    @Test
    void warmParticleDataSurvivesItsCodecs() {
        WarmParticleData data = new WarmParticleData(0.15F, 0.4F, 1F, 0.5F, 0.25F);
        WarmParticle.Type type = ParticlesRegistry.WARM.get();
        JsonObject json = new JsonObject();
        type.codec().encode(data, json);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        type.streamCodec().encode(buffer, data);
        // Both decodes must equal the original, and the byte buffer must be fully read, so the
        // stream codec reads exactly what it wrote.
        assertEquals(List.of(data, data, 0), List.of(type.codec().decode(json), type.streamCodec().decode(buffer), buffer.readableBytes()));
    }

    @Test
    void warmParticleFadesOverTwentyTicksInFullLight() {
        SingleQuadParticle warm = spawnUnderStone(new WarmParticleData(0.2F, 0.5F, 1F, 0.6F, 0.2F));
        assertInstanceOf(WarmParticle.class, warm);
        BufferBuilder.Vertex first = drawn(warm, 0).getFirst();
        // 0xF000F0 is packed full block and sky light, drawn despite the stone overhead.
        assertEquals(0xF000F0, first.light);
        assertEquals(0.5F, first.color[3]);
        for (int tick = 1; tick <= 21; tick++) {
            // Alpha falls linearly from 0.5 × 1.02 = 0.51 after tick 1 to 0.5 × 0.02 = 0.01 after
            // tick 21, and the particle dies after its 20th tick.
            assertEquals(0.5F * (1.02F - (tick - 1) / 20F), drawn(warm, 1).getFirst().color[3], 1e-6);
            assertEquals(tick <= 20, warm.isAlive());
        }
    }

    @Test
    void amethystAndFireballParticlesComeFromTheirFactories() {
        SingleQuadParticle amethyst = spawnUnderStone(ParticlesRegistry.AMETHYST.get());
        assertInstanceOf(AmethystParticle.class, amethyst);
        BufferBuilder.Vertex shard = drawn(amethyst, 10).getFirst();
        assertEquals(0.5F, shard.color[3]);
        // The amethyst particle is drawn with light 0.
        assertEquals(0, shard.light);
        SingleQuadParticle fireball = spawnUnderStone(ParticlesRegistry.FIREBALL.get());
        assertInstanceOf(FireballParticle.class, fireball);
        List<BufferBuilder.Vertex> quad = drawn(fireball, 5);
        assertEquals(0xF000F0, quad.getFirst().light);
        // The x distance between the first two vertices gives a quad side of 0.25.
        assertEquals(0.25F, quad.get(1).x - quad.get(0).x, 1e-6);
    }
}
