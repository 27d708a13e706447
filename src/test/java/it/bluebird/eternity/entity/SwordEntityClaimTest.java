/*
 * Tests the claiming of a sword entity by right-clicking the block beneath it. Each claim test
 * puts a counting block at y 63 under swords spawned at x and z 0.5, then uses it with an empty
 * hand through the server player's game mode. A sword sitting one block above that block must be
 * removed and put in the inventory, or dropped when the inventory is full. The click then plays a
 * resonate sound and skips the block's own use, and only one sword goes per click. A client-side
 * click must not claim anything. A further test covers the sword's random id, which is rolled in
 * 0..7 and kept across saving and loading.
 */
package it.bluebird.eternity.entity;

import static org.junit.jupiter.api.Assertions.*;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.EntityRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class SwordEntityClaimTest {
    static {
        // Static initializers run in text order, so the game is booted here before the BUTTON
        // block below is constructed.
        TestGame.boot();
    }

    /**
     * Counts calls to BUTTON's empty-hand use and is shared by every test. Each test resets it
     * before clicking, so 0 shows the sword claim took the click and 1 shows the block was used
     * normally.
     */
    private static int blockUses;
    private static final Block BUTTON = new Block(BlockBehaviour.Properties.of()) {
        // Returns SUCCESS and counts the use, so a claimed click can be told apart from an
        // ordinary one by blockUses alone.
        @Override
        protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
            blockUses++;
            return InteractionResult.SUCCESS;
        }
    };

    /**
     * Spawns a fresh sword at the centre of column (0, 0). At y 64 it rests right on top of the
     * block that click places at y 63.
     */
    private static SwordEntity sword(Level level, double y) {
        return TestGame.spawn(level, EntityRegistry.SWORD.get().create(level), 0.5, y, 0.5);
    }

    /**
     * Flag 3 combines the block-update and client-notify flags. The hit is aimed at the block's
     * centre on its top face, with an empty main hand, so the game mode runs its normal block-use
     * path and its result is returned.
     */
    private static InteractionResult click(ServerPlayer player, int x) {
        BlockPos pos = new BlockPos(x, 63, 0);
        player.level().setBlock(pos, BUTTON.defaultBlockState(), 3);
        return player.gameMode.useItemOn(player, player.level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    @Test
    void clickingTheBlockUnderASwordGivesTheSwordOrDropsItWhenTheInventoryIsFull() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer player = TestGame.player(level);
        SwordEntity sword = sword(level, 64);
        blockUses = 0;
        // SUCCESS here, together with blockUses staying 0 below, means the claim handled the click
        // before the block's own use could run.
        assertEquals(InteractionResult.SUCCESS, click(player, 0));
        assertTrue(sword.isRemoved());
        assertTrue(player.getInventory().getItem(0).is(ItemsRegistry.AMETHYST_SWORD));
        assertEquals(SoundEvents.AMETHYST_BLOCK_RESONATE, level.sounds.getLast().sound());
        // The sound is placed half a block above the sword's spawn point at y 64.
        assertEquals(new Vec3(0.5, 64.5, 0.5), level.sounds.getLast().pos());
        assertEquals(0, blockUses);

        // Slots 0 to 35 are filled with stone so the next claimed sword has nowhere to go and must
        // appear in the world as an ItemEntity.
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Items.STONE));
        sword(level, 64);
        click(player, 0);
        assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity drop && drop.getItem().is(ItemsRegistry.AMETHYST_SWORD)));
    }

    @Test
    void onlyOneSwordRightAboveTheClickedBlockOnTheServerIsClaimed() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer player = TestGame.player(level);
        // At y 65 the sword is one block too high to count as right above the block at y 63, so
        // the click falls through to the block and gives nothing.
        SwordEntity high = sword(level, 65);
        blockUses = 0;
        click(player, 0);
        assertEquals(1, blockUses);
        assertFalse(high.isRemoved());
        assertTrue(player.getInventory().getItem(0).isEmpty() && level.sounds.isEmpty());

        // Both swords, at 64 and 64.2, are close enough to be claimed. Only one may go: exactly
        // one is removed and slot 1 stays empty, because the single sword lands in slot 0.
        List<SwordEntity> pair = List.of(sword(level, 64), sword(level, 64.2));
        click(player, 0);
        assertEquals(1, pair.stream().filter(SwordEntity::isRemoved).count());
        assertTrue(player.getInventory().getItem(1).isEmpty());

        // Posts the right-click event straight to the bus from a client player at the same block.
        // The event stays uncancelled and the sword stays put, so claiming happens only on the
        // server.
        ClientLevel client = new ClientLevel();
        SwordEntity seen = sword(client, 64);
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(new LocalPlayer(client), InteractionHand.MAIN_HAND, new BlockPos(0, 63, 0), null)).isCanceled());
        assertFalse(seen.isRemoved());
    }

    @Test
    void theRandomIdIsRolledFromZeroToSevenAndSurvivesSaving() {
        ServerLevel level = TestGame.serverLevel();
        Set<Integer> ids = new HashSet<>();
        // Each of 300 new swords is saved and loaded into a second sword, which must report the
        // same id, so the id is stored and not rolled again. Together the rolls must cover exactly
        // 0 through 7.
        for (int i = 0; i < 300; i++) {
            SwordEntity sword = EntityRegistry.SWORD.get().create(level);
            SwordEntity loaded = EntityRegistry.SWORD.get().create(level);
            loaded.load(sword.saveWithoutId(new CompoundTag()));
            assertEquals(sword.getRandomId(), loaded.getRandomId());
            ids.add(sword.getRandomId());
        }
        assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6, 7), ids);
    }
}
