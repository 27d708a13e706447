/*
 * Defines a sword whose charge cycle lives entirely in data components on the ItemStack. Each
 * player hit in hurtEnemy raises STAGE, more slowly at higher STARS, and throws shard entities.
 * The stage raises attack damage through getDefaultAttributeModifiers, and a hit landing at stage
 * 7 sets RECHARGE and moves STAGE to 8. While the sword is in that state, the static
 * AttackEntityEvent handler cancels attacks. A mortar, used through a slot click or an empty left
 * click, sets stage 7 and a 1300-tick COOLDOWN, which inventoryTick counts down while lowering the
 * stage every 162 ticks.
 */
package it.bluebird.eternity.items;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.eternity.client.renderer.item.AmethystSwordRenderer;
import it.bluebird.eternity.client.tooltip.StarTooltip;
import it.bluebird.eternity.entity.ShardEntity;
import it.bluebird.eternity.events.SlotInteractionEvent;
import it.bluebird.eternity.items.base.IRateable;
import it.bluebird.eternity.items.base.ItemTier;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.EntityRegistry;

import java.util.Optional;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.NotNull;

@EventBusSubscriber(modid = "eternity", bus = EventBusSubscriber.Bus.GAME)
public class AmethystSword extends SwordItem implements IRateable, IAnimatable {

    /**
     * Highest stage reachable by hits; a hit landing while STAGE equals it switches the sword to
     * the stage-8 recharge state.
     */
    private static final int maxStage = 7;

    public AmethystSword() {
        // The sword stacks to one and, with setNoRepair and isValidRepairItem returning false,
        // cannot be repaired; its stage-dependent damage comes from getDefaultAttributeModifiers,
        // which hurtEnemy and inventoryTick write back into the stack.
        super(ItemTier.TIER, new Properties().setNoRepair()
                .attributes(ItemAttributeModifiers.builder()
                        .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, -2.4D, Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                        .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 2, Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                        .build()
                )
                .attributes(SwordItem.createAttributes(ItemTier.TIER, 0, -2.4f))
                .durability(0)
                .stacksTo(1)
                .rarity(Rarity.RARE)
        );
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is created on the first request and reused for every later one.
        consumer.accept(new IClientItemExtensions() {
            private AmethystSwordRenderer renderer;

            @NotNull
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new AmethystSwordRenderer();
                }
                return renderer;
            }

        });
    }

    @Override
    public @NotNull ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        // A stack without STAGE counts as stage 0. Each stage adds 2 damage on top of the base 2,
        // so stage 3 gives 2 + 6 = 8 and stage 8 gives 18.
        Integer stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        int additionalDamage = stage * 2;

        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, -2.4D, Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 2 + additionalDamage, Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Only player attacks advance the cycle; any other wielder gets the plain sword behaviour.
        if(!(attacker instanceof Player player)) {
            return super.hurtEnemy(stack, target, attacker);
        }
        // stage is read once here and not refreshed, so the stage-7 check below sees the value
        // from before this hit's increment: the hit that lifts 6 to 7 does not start recharge, the
        // next hit does.
        Integer stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        // A stack without STARS counts as 1 star, which advances a stage on every hit.
        Integer stars = stack.getOrDefault(DataComponentRegistry.STARS, 1);

        if (stage < maxStage) {
            // 5 stelle: +1 stadio ogni tre colpi
            // 3 stelle: +1 stadio ogni due colpi
            // 1 stella: +1 stadio a ogni colpo
            Integer hits = stack.getOrDefault(DataComponentRegistry.HITS, 0);
            // HITS is kept on the stack and only grows, so the every-second and every-third rules
            // count over the sword's whole life; with 5 stars the stage rises on hits 3, 6, 9. A
            // STARS value below 1 leaves stageIncrement at 0 and the stage never rises.
            hits++;
            stack.set(DataComponentRegistry.HITS, hits);
            int stageIncrement = 0;

            if(stars >= 5) {
                if(hits % 3 == 0) {
                    stageIncrement = 1;
                }
            } else if(stars >= 3) {
                if(hits % 2 == 0) {
                    stageIncrement = 1;
                }
            } else if (stars >= 1) {
                stageIncrement = 1;
            }

            if (stageIncrement > 0) {
                stack.set(DataComponentRegistry.STAGE, stage + stageIncrement);
            }

            // The sound and shards come with every counted hit, whether or not the stage rose on
            // it.
            player.level().playSound(null, attacker, SoundEvents.AMETHYST_BLOCK_HIT, SoundSource.PLAYERS, 0.5F, 1F);
            // Lancia frammenti in base alle stelle
            throwRandomShards(player, stack);
        }

        // This runs before the stage-8 switch below, so after the recharge-starting hit the stored
        // component still holds the stage-7 values.
        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, getDefaultAttributeModifiers(stack));

        // Se sono al tier 7 impedisce di colpire
        if (stage == maxStage) {
            // RECHARGE makes this method return false and makes hurtEntity cancel attacks; stage 8
            // is the value both mortar handlers require before recharging.
            stack.set(DataComponentRegistry.RECHARGE, true);
            stack.set(DataComponentRegistry.STAGE, 8);
        }

        // This also covers the drain phase, during which inventoryTick keeps RECHARGE true while
        // the stage falls.
        if(stack.getOrDefault(DataComponentRegistry.RECHARGE, false)) {
            return false;
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    /**
     * Left empty so the base sword's post-hit handling does not run.
     */
    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {

    }

    private void throwRandomShards(Player player, ItemStack itemStack) {
        // Shard count is the star count, less one from 3 stars up: 1 star throws 1, 3 stars throw
        // 2, 5 stars throw 4, and 0 stars throw none.
        int stars = itemStack.getOrDefault(DataComponentRegistry.STARS, 1);
        if (stars >= 3){
            stars -= 1;
        }
        for (int i = 0; i < stars; i++) {
            throwShard(player, itemStack);
        }
    }

    /**
     * Spawns one shard just below the thrower's eye height with a random, mostly upward velocity;
     * it is static and accepts any LivingEntity, not only a player.
     */
    public static void throwShard(LivingEntity player, ItemStack itemStack) {
        Level level = player.level();
        Random random = new Random();
        ShardEntity shardEntity = new ShardEntity(EntityRegistry.SHARD.get(), level);

        // x and z fall in [-1, 1) and y in [0.5, 1); after the 0.2 scale the shard rises at 0.1 to
        // 0.2 per tick and drifts under 0.2 per tick on each horizontal axis.
        double directionX = (random.nextDouble() - 0.5) * 2;
        double directionY = random.nextDouble() * 0.5 + 0.5; // Movimento prevalentemente verso l'alto
        double directionZ = (random.nextDouble() - 0.5) * 2;

        int stars = itemStack.getOrDefault(DataComponentRegistry.STARS, 1);
        // Grows by 0.2 per star, so 3 stars give about 0.6 and 5 stars give 1.0.
        float chance = 0.2f * stars;

        shardEntity.setDeltaMovement(directionX * 0.2, directionY * 0.2, directionZ * 0.2);
        shardEntity.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
        shardEntity.setChance(chance);

        level.addFreshEntity(shardEntity);
    }

    @Override
    // Gestisce il cooldown in caso sia attivo
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        // cooldown is read before it is decremented, so the drain body still runs on the tick that
        // lowers it from 1 to 0, then stops.
        super.inventoryTick(stack, level, entity, slot, isSelected);
        Integer oldStage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        boolean isRecharging = stack.getOrDefault(DataComponentRegistry.RECHARGE, false);
        int cooldown = stack.getOrDefault(DataComponentRegistry.COOLDOWN, 0);
        if (cooldown > 0) {
            stack.set(DataComponentRegistry.COOLDOWN, cooldown - 1);
        }
        // Clears a leftover RECHARGE whenever the stack sits at stage 0, even when no cooldown is
        // running.
        if(oldStage == 0 && isRecharging) {
            stack.set(DataComponentRegistry.RECHARGE, false);
        }

        if (cooldown <= 0) return;  // Se il cooldown è 0, non fare nulla

        // TICK_COUNT is kept on the stack and advances only while a cooldown runs; it is never
        // reset, so the first step of a new cooldown can come sooner than 162 ticks.
        int tickCounter = stack.getOrDefault(DataComponentRegistry.TICK_COUNT, 0);
        tickCounter++;

        // With the counter starting at 0, the mortar's 1300-tick cooldown covers the multiples 162
        // to 1296: seven of them lower stage 7 to 0, and the eighth, finding stage 0, clears
        // COOLDOWN and RECHARGE.
        if (tickCounter % 162 == 0) {     // Ogni 162 tick scala di uno stadio
            Integer currentStage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);

            if (currentStage > 0) {
                int newStage = currentStage - 1;
                // RECHARGE stays true through the whole drain, so attacks stay cancelled until the
                // final reset.
                stack.set(DataComponentRegistry.RECHARGE, true);
                stack.set(DataComponentRegistry.STAGE, newStage);
                stack.set(DataComponents.ATTRIBUTE_MODIFIERS, getDefaultAttributeModifiers(stack));
                if (entity instanceof Player player)
                    player.level().playSound(player, entity, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 2.5F, 1F);
            }

            // Uses the stage read before the decrement, so a stage that has just reached 0 is
            // reset only on the next 162-tick step.
            if (currentStage == 0) {
                stack.set(DataComponentRegistry.COOLDOWN, 0);
                stack.set(DataComponentRegistry.RECHARGE, false);
                stack.set(DataComponentRegistry.STAGE, 0);
                stack.set(DataComponents.ATTRIBUTE_MODIFIERS, getDefaultAttributeModifiers(stack));
            }
        }

        // Written after the checks so the counter advances exactly once per ticking call while a
        // cooldown runs.
        stack.set(DataComponentRegistry.TICK_COUNT, tickCounter);
    }
    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        return false;
    }

    @Override
    public boolean isValidRepairItem(ItemStack tool, ItemStack material) {
        return false;
    }

    /**
     * Handles a primary click with a mortar on the cursor over a slot holding the sword. A sword
     * with no STAGE counts as 8 and passes; otherwise only stage 8 or higher passes. One mortar is
     * used up, the sword restarts draining from stage 7 with a 1300-tick cooldown, and cancelling
     * the event keeps the click from changing the slot.
     */
    @SubscribeEvent
    public static void onSlotClick(SlotInteractionEvent event) {
        // Verifica che sia un click sinistro
        if (event.getInteractionType() != ClickAction.PRIMARY) return;

        ItemStack heldStack = event.getCurrentCarriedStack();
        ItemStack slotStack = event.getStackInSlot();
        // Verifica che l'item sia una spada di ametista
        if(!(slotStack.getItem() instanceof AmethystSword)) return;
        // Verifica che l'item sia un mortaio di ametista
        if(!(heldStack.getItem() instanceof AmethystMortar)) return;
        // Verifica lo stage dell'item
        if(slotStack.getOrDefault(DataComponentRegistry.STAGE, 8) < 8) return;

        // Decrementa di 1 l'item tenuto
        heldStack.shrink(1);

        slotStack.set(DataComponentRegistry.STAGE, 7);
        slotStack.set(DataComponentRegistry.COOLDOWN, 1300);

        // Cancella l'evento per impedire modifiche al slot
        event.setCanceled(true);
    }

    /**
     * Same recharge as onSlotClick, triggered by left-clicking empty air with the sword in the
     * main hand and a mortar in the off hand; this event is not cancelled.
     */
    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickEmpty event) {
        ItemStack heldStack = event.getEntity().getOffhandItem();
        ItemStack slotStack = event.getEntity().getMainHandItem();
        // Verifica che l'item sia una spada di ametista
        if(!(slotStack.getItem() instanceof AmethystSword)) return;
        // Verifica che l'item sia un mortaio di ametista
        if(!(heldStack.getItem() instanceof AmethystMortar)) return;
        // Verifica lo stage dell'item
        if(slotStack.getOrDefault(DataComponentRegistry.STAGE, 8) < 8) return;

        // Decrementa di 1 l'item tenuto
        heldStack.shrink(1);

        slotStack.set(DataComponentRegistry.STAGE, 7);
        slotStack.set(DataComponentRegistry.COOLDOWN, 1300);
    }

    /**
     * Cancels any player attack while either hand holds a sword at stage 8 or with RECHARGE set,
     * so an off-hand sword in that state also blocks attacks made with a main-hand item of another
     * kind.
     */
    @SubscribeEvent
    public static void hurtEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.getMainHandItem().getItem() instanceof AmethystSword) {
            Integer stage = player.getMainHandItem().getOrDefault(DataComponentRegistry.STAGE, 0);
            if (stage == 8) {
                event.setCanceled(true);
            }

            if (player.getMainHandItem().getOrDefault(DataComponentRegistry.RECHARGE, false)) {
                event.setCanceled(true);
            }
        }
        if (player.getOffhandItem().getItem() instanceof AmethystSword) {
            Integer stage = player.getOffhandItem().getOrDefault(DataComponentRegistry.STAGE, 0);
            if (stage == 8) {
                event.setCanceled(true);
            }

            if (player.getOffhandItem().getOrDefault(DataComponentRegistry.RECHARGE, false)) {
                event.setCanceled(true);
            }
        }
    }

    @Override
    public @NotNull Optional<TooltipComponent> getTooltipImage(@NotNull ItemStack stack) {
        // The tooltip image is built from the stack itself, so it reflects that stack's own data.
        return Optional.of(new StarTooltip(stack));
    }

    @Override
    public AnimationController getAnimationController() {
        // Returns no animation controller, unlike BookItem, which keeps one.
        return null;
    }

    /**
     * Both enchanting routes are refused, at the table and by book.
     */
    @Override
    public boolean isEnchantable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }
}
