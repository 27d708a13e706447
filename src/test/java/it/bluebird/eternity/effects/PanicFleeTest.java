/*
 * Checks that the PANIC effect sends mobs within ten blocks of its holder pathing away, ticking
 * TestGame server levels and reading each frog's navigation target. The helpers spawn AI-disabled
 * frogs at y 64, give a holder 200 ticks of Panic and read the current path's target. It also
 * checks that a dead holder, the holder itself and a client level produce no flight.
 */
package it.bluebird.eternity.effects;

import static org.junit.jupiter.api.Assertions.*;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.entity.TropicalFrog;
import it.bluebird.eternity.registry.EffectsRegistry;
import it.bluebird.eternity.registry.EntityRegistry;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

import org.junit.jupiter.api.Test;

class PanicFleeTest {
    static {
        TestGame.boot();
    }

    private static TropicalFrog frog(Level level, double x, double z) {
        TropicalFrog frog = TestGame.spawn(level, EntityRegistry.TROPICAL_FROG.get().create(level), x, 64, z);
        // With AI off, any path found later can only have been set by the panic effect, not by the
        // frog's own goals.
        frog.setNoAi(true);
        return frog;
    }

    private static <T extends LivingEntity> T panicked(T holder) {
        holder.addEffect(new MobEffectInstance(EffectsRegistry.PANIC, 200));
        return holder;
    }

    private static BlockPos target(TropicalFrog frog) {
        Path path = frog.getNavigation().getPath();
        // A frog with no path gives null, which the assertions read as "not fleeing".
        return path == null ? null : path.getTarget();
    }

    @Test
    void mobsNearAPanickedPlayerRunAwayFromIt() {
        ServerLevel level = TestGame.serverLevel();
        TropicalFrog frog = TestGame.spawn(level, EntityRegistry.TROPICAL_FROG.get().create(level), 3, 64, 0);
        panicked(TestGame.player(level));
        TestGame.tick(level, 1);
        // One tick is enough for the frog at x 3 to get a target ten blocks further out along x.
        assertEquals(new BlockPos(13, 64, 0), target(frog));
        TestGame.tick(level, 11);
        // This frog was spawned directly with AI left on, so eleven more ticks must carry it past
        // x 8.
        assertTrue(frog.getX() > 8);
    }

    @Test
    void panicReachesMobsWithinTenBlocksOfALivingServerHolderOnly() {
        ServerLevel level = TestGame.serverLevel();
        TropicalFrog diagonal = frog(level, 3.5, 4.5), corner = frog(level, 8.5, 7.5), far = frog(level, 0.5, 11.5);
        TropicalFrog holder = panicked(frog(level, 0.5, 0.5));
        TestGame.tick(level, 1);
        // The diagonal frog's block is offset (3, 4) from the holder's, a distance of 5, and its
        // target (9, 12) lies a further (6, 8), ten blocks on along the same line.
        assertEquals(new BlockPos(9, 64, 12), target(diagonal));
        // The corner frog is offset (8, 7), about 10.6 blocks away, and the far one 11, so both
        // are out of reach; the holder gets no path of its own.
        assertNull(target(corner));
        assertNull(target(far));
        assertNull(target(holder));

        ServerLevel calm = TestGame.serverLevel();
        TropicalFrog nearCalm = frog(calm, 2.5, 0.5);
        TestGame.player(calm);
        // Setting health to 0 makes the Panic holder dead, and the nearby frog must then stay
        // without a path.
        panicked(TestGame.player(calm)).setHealth(0);
        TestGame.tick(calm, 1);
        assertNull(target(nearCalm));

        // The same setup on a client level must not make the frog flee.
        ClientLevel client = new ClientLevel();
        TropicalFrog seen = frog(client, 2.5, 0.5);
        panicked(TestGame.spawn(client, new LocalPlayer(client), 0.5, 64, 0.5));
        client.tick();
        assertNull(target(seen));
    }
}
