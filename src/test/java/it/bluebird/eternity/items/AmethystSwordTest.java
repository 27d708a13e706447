/*
 * Tests the amethyst sword's charge cycle through its data components. Each hit raises STAGE at a
 * rhythm set by STARS, deals 3 + 2 × stage, and sprays shards. The hit from stage 7 locks the
 * sword at stage 8 with RECHARGE set, and a locked sword in either hand cancels the attack. A
 * mortar, clicked onto the locked sword in the inventory or held in the off hand during a swing at
 * air, restores it. It sets stage 7 and a cooldown, after which the stage winds down to 0 and
 * RECHARGE clears.
 */
package it.bluebird.eternity.items;

import static it.bluebird.eternity.registry.DataComponentRegistry.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.entity.ShardEntity;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class AmethystSwordTest {
    static {
        TestGame.boot();
    }

    /**
     * Stars and stage are Integers so a test can pass null, as the stars test does with stage.
     * RECHARGE is set only when asked.
     */
    private static ItemStack sword(Integer stars, Integer stage, boolean recharge) {
        ItemStack sword = new ItemStack(ItemsRegistry.AMETHYST_SWORD);
        sword.set(STARS, stars);
        sword.set(STAGE, stage);
        if (recharge) sword.set(RECHARGE, true);
        return sword;
    }

    private static ItemStack mortars(int count) {
        return new ItemStack(ItemsRegistry.AMETHYST_MORTAR.get(), count);
    }

    /**
     * Spawns a player holding the given stacks. Either may be EMPTY.
     */
    private static ServerPlayer holding(ServerLevel level, ItemStack main, ItemStack off) {
        ServerPlayer player = TestGame.player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        player.setItemInHand(InteractionHand.OFF_HAND, off);
        return player;
    }

    /**
     * A pig with 1000 max health, so the largest hit tested, 17, can never kill it.
     */
    private static Pig target(ServerLevel level) {
        Pig pig = TestGame.spawn(level, new Pig(EntityType.PIG, level), 2, 64, 0);
        pig.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        pig.setHealth(1000);
        return pig;
    }

    /**
     * Returns the health one attack took, then heals the pig back to 1000, so each call measures a
     * single hit on its own.
     */
    private static float hit(Player player, Pig target) {
        player.attack(target);
        float damage = 1000 - target.getHealth();
        target.setHealth(1000);
        return damage;
    }

    /**
     * Puts the stack on the menu cursor, then does a PICKUP click on the slot. Button 0 is a left
     * click and button 1 a right click.
     */
    private static void click(Player player, int slot, int button, ItemStack carried) {
        player.inventoryMenu.setCarried(carried);
        player.inventoryMenu.clicked(slot, button, ClickType.PICKUP, player);
    }

    private static List<ShardEntity> shards(Level level) {
        return level.getAllEntities().stream().filter(ShardEntity.class::isInstance).map(ShardEntity.class::cast).toList();
    }

    /**
     * Matches sound events by identity.
     */
    private static long sounds(Level level, Object sound) {
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    @Test
    void hitsChargeTheSwordUntilItLocks() {
        ServerLevel level = TestGame.serverLevel();
        ItemStack sword = new ItemStack(ItemsRegistry.AMETHYST_SWORD);
        ServerPlayer player = holding(level, sword, ItemStack.EMPTY);
        Pig pig = target(level);
        List<Float> damage = new ArrayList<>();
        // Without stars the stage rises one per hit: the first eight hits deal 3 up to 17, that is
        // 3 + 2 × stage from 0 to 7, and the ninth deals nothing. The seven sounds and shards come
        // from the hits made from stages 0 to 6, because the hit from stage 7 only locks the
        // sword.
        for (int i = 0; i < 9; i++) damage.add(hit(player, pig));
        assertEquals(List.of(3f, 5f, 7f, 9f, 11f, 13f, 15f, 17f, 0f), damage);
        assertEquals(8, sword.get(STAGE));
        assertTrue(sword.get(RECHARGE));
        assertEquals(7, sounds(level, SoundEvents.AMETHYST_BLOCK_HIT));
        assertEquals(7, shards(level).size());
    }

    @Test
    void starsSetTheRhythmTheShardsAndTheDamage() {
        // Expected stage after six hits, and shards per hit, for 1 to 5 stars. With 1 or 2 stars
        // the stage rises every hit, with 3 or 4 every second hit, with 5 every third. For
        // example, 3 stars gives stage 3, a seventh hit of 3 + 2 × 3 = 9, and 14 shards from seven
        // hits, each with chance 0.6.
        int[] stages = {6, 6, 3, 3, 2}, shardsPerHit = {1, 2, 2, 3, 4};
        for (int stars = 1; stars <= 5; stars++) {
            ServerLevel level = TestGame.serverLevel();
            ItemStack sword = sword(stars, null, false);
            ServerPlayer player = holding(level, sword, ItemStack.EMPTY);
            Pig pig = target(level);
            for (int i = 0; i < 6; i++) hit(player, pig);
            int stage = sword.get(STAGE);
            assertEquals(stages[stars - 1], stage);
            assertEquals(6, sword.get(HITS));
            assertEquals(3 + 2 * stage, hit(player, pig));
            List<ShardEntity> shards = shards(level);
            assertEquals(7 * shardsPerHit[stars - 1], shards.size());
            for (ShardEntity shard : shards) {
                assertEquals(0.2f * stars, shard.getChance(), 1e-6);
                // Every shard starts 0.1 below the player's eye height.
                assertEquals(player.getEyeY() - 0.1, shard.getY(), 1e-9);
            }
        }
    }

    @Test
    void aLockedSwordInEitherHandStopsTheAttack() {
        ServerLevel level = TestGame.serverLevel();
        Pig pig = target(level);
        // Stage 8 in the off hand blocks the attack even without RECHARGE, and RECHARGE blocks it
        // even at stage 3. A locked sword in the off hand blocks even when the main hand holds
        // something else.
        assertEquals(0, hit(holding(level, ItemStack.EMPTY, sword(1, 8, false)), pig));
        assertEquals(0, hit(holding(level, sword(1, 3, true), ItemStack.EMPTY), pig));
        assertEquals(0, hit(holding(level, new ItemStack(Items.GLASS_BOTTLE), sword(1, 2, true)), pig));
        // An unlocked sword at stage 7 in the off hand does not block, and the empty main hand
        // lands a 1-damage hit.
        assertEquals(1, hit(holding(level, ItemStack.EMPTY, sword(1, 7, false)), pig));

        ItemStack atSeven = sword(1, 7, false);
        // A player's hit from stage 7 returns false and moves the stage to 8.
        assertFalse(atSeven.getItem().hurtEnemy(atSeven, pig, TestGame.player(level)));
        assertEquals(8, atSeven.get(STAGE));

        // With a mob as the attacker, the call returns true, adds no component beyond the two the
        // helper set, and makes no sound or shard.
        ItemStack byMob = sword(1, 3, false);
        assertTrue(byMob.getItem().hurtEnemy(byMob, pig, target(level)));
        assertEquals(2, byMob.getComponents().size());
        assertEquals(0, sounds(level, SoundEvents.AMETHYST_BLOCK_HIT) + shards(level).size());
    }

    @Test
    void aMortarClickedOnALockedSwordRestoresItAndItWindsDownToZero() {
        ServerLevel level = TestGame.serverLevel();
        ItemStack sword = sword(1, 8, true);
        ServerPlayer player = holding(level, sword, ItemStack.EMPTY);
        // A left click with three mortars onto the locked sword in slot 0 keeps the same sword in
        // the slot, uses one mortar, and sets COOLDOWN to 1300.
        click(player, 0, 0, mortars(3));
        assertSame(sword, player.getInventory().getItem(0));
        assertEquals(2, player.inventoryMenu.getCarried().getCount());
        assertEquals(1300, sword.get(COOLDOWN));
        // The restored sword starts at stage 7 and steps down one stage every 162 ticks: still 7
        // at tick 161, 6 at tick 162. COOLDOWN falls by one per tick.
        TestGame.tick(level, 161);
        assertEquals(7, sword.get(STAGE));
        TestGame.tick(level, 1);
        assertEquals(6, sword.get(STAGE));
        assertEquals(1300 - 162, sword.get(COOLDOWN));
        // Six more steps of 162 ticks reach stage 0 at tick 1134, with a chime on each of the
        // seven steps.
        TestGame.tick(level, 6 * 162);
        assertEquals(0, sword.get(STAGE));
        assertEquals(7, sounds(level, SoundEvents.AMETHYST_BLOCK_CHIME));
        // At stage 0 RECHARGE is still set, so the hit does nothing. It clears on the next tick,
        // and the sword then hits for the stage 0 damage of 3.
        assertEquals(0, hit(player, target(level)));
        TestGame.tick(level, 1);
        assertFalse(sword.get(RECHARGE));
        assertEquals(3, hit(player, target(level)));
    }

    @Test
    void otherClicksOnASwordStayNormal() {
        ServerPlayer player = TestGame.player(TestGame.serverLevel());
        // Cases that must act as an ordinary swap of cursor and slot with no COOLDOWN set: a right
        // click with mortars on a locked sword, mortars on an unlocked stage 5 sword, and a bottle
        // on a locked sword.
        ItemStack[][] cases = {{sword(1, 8, true), mortars(3)}, {sword(1, 5, false), mortars(3)}, {sword(1, 8, true), new ItemStack(Items.GLASS_BOTTLE)}};
        for (ItemStack[] c : cases) {
            player.getInventory().setItem(4, c[0]);
            click(player, 4, c == cases[0] ? 1 : 0, c[1]);
            assertSame(c[0], player.inventoryMenu.getCarried());
            assertSame(c[1], player.getInventory().getItem(4));
            assertFalse(c[0].has(COOLDOWN.get()));
        }
        // A sword with no components set is restored by a mortar just like a locked one. Its stage
        // becomes 7 and the single mortar is used up.
        ItemStack unstaged = new ItemStack(ItemsRegistry.AMETHYST_SWORD);
        player.getInventory().setItem(4, unstaged);
        click(player, 4, 0, mortars(1));
        assertEquals(7, unstaged.get(STAGE));
        assertTrue(player.inventoryMenu.getCarried().isEmpty());
    }

    @Test
    void swingingAtAirWithAMortarInTheOffHandRestoresTheSword() {
        // mc.hitResult is null, so startAttack swings at nothing, which is where the off-hand
        // mortar is checked.
        ClientLevel level = new ClientLevel();
        LocalPlayer player = TestGame.spawn(level, new LocalPlayer(level), 0, 64, 0);
        Minecraft mc = Minecraft.getInstance();
        mc.player = player;
        mc.hitResult = null;
        ItemStack mortars = mortars(2);
        // Only the third pair, a locked sword with mortars, restores anything. The first and third
        // pairs share one mortar stack, so its fall from 2 to 1 shows exactly one restore.
        for (ItemStack[] hands : new ItemStack[][] {{sword(1, 5, false), mortars}, {sword(1, 8, true), new ItemStack(Items.GLASS_BOTTLE)}, {sword(1, 8, true), mortars}}) {
            player.setItemInHand(InteractionHand.MAIN_HAND, hands[0]);
            player.setItemInHand(InteractionHand.OFF_HAND, hands[1]);
            mc.startAttack();
        }
        assertEquals(1, mortars.getCount());
        assertEquals(7, player.getMainHandItem().get(STAGE));
        assertEquals(1300, player.getMainHandItem().get(COOLDOWN));
    }
}
