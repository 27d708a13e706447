/*
 * Tests the tropical frog on a server level. A spawned frog must have 125 max health, 4 attack
 * damage, 0.7 attack speed and 0.4 movement speed. It has exactly two goals, and its action string
 * defaults to "undefined" and is saved and loaded under the "action" tag. Other tests show the
 * frog is reported on the ground even when spawned high in the air. It also ignores wheat and has
 * no breeding offspring.
 */
package it.bluebird.eternity.entity;

import static org.junit.jupiter.api.Assertions.*;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.EntityRegistry;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class TropicalFrogPlayTest {
    static {
        TestGame.boot();
    }

    /**
     * Spawns a new frog at x and z 2.5 at the given height.
     */
    private static TropicalFrog frog(ServerLevel level, double y) {
        return TestGame.spawn(level, EntityRegistry.TROPICAL_FROG.get().create(level), 2.5, y, 2.5);
    }

    @Test
    void aFrogMadeOnTheServerHasItsAttributesAndGoalsAndKeepsItsAction() {
        ServerLevel level = TestGame.serverLevel();
        TropicalFrog frog = frog(level, 64);
        // Ticks five times first, so the asserted attributes and goals hold after the frog has run
        // and not only at spawn.
        TestGame.tick(level, 5);
        assertEquals(125, frog.getAttributeValue(Attributes.MAX_HEALTH));
        assertEquals(4, frog.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertEquals(0.7, frog.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);
        assertEquals(0.4, frog.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        List<WrappedGoal> goals = frog.goalSelector.getAvailableGoals();
        // Exactly two goals are expected, in this order: a random stroll at priority 1, then
        // random look-around at priority 2.
        assertEquals(List.of(1, 2), goals.stream().map(WrappedGoal::getPriority).toList());
        assertInstanceOf(RandomStrollGoal.class, goals.getFirst().getGoal());
        assertInstanceOf(RandomLookAroundGoal.class, goals.getLast().getGoal());

        // Before any action is set, the saved tag holds "undefined" under "action". After
        // setAction, the new value must come back through load.
        assertEquals("undefined", frog.saveWithoutId(new CompoundTag()).getString("action"));
        frog.setAction("croak");
        CompoundTag tag = frog.saveWithoutId(new CompoundTag());
        TropicalFrog loaded = EntityRegistry.TROPICAL_FROG.get().create(level);
        loaded.load(tag);
        assertEquals("croak", loaded.getAction());
    }

    @Test
    void aFrogStandsEvenInTheAirAndIsNeitherFedNorBred() {
        ServerLevel level = TestGame.serverLevel();
        // Spawned at y 80, far above the y 64 used elsewhere, yet it must report being on the
        // ground after a single tick.
        TropicalFrog frog = frog(level, 80);
        TestGame.tick(level, 1);
        assertTrue(frog.onGround());

        ServerPlayer player = TestGame.player(level);
        ItemStack wheat = new ItemStack(Items.WHEAT, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, wheat);
        // Offering three wheat returns PASS, leaves the stack at 3 and does not put the frog in
        // love mode.
        assertEquals(InteractionResult.PASS, frog.interact(player, InteractionHand.MAIN_HAND));
        assertEquals(3, wheat.getCount());
        assertFalse(frog.isInLove());
        // Breeding with a second frog yields no offspring.
        assertNull(frog.getBreedOffspring(level, frog(level, 64)));
    }
}
