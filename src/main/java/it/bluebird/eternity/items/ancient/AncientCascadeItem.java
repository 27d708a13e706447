/*
 * Defines a sword that cannot be repaired or enchanted and that damages living targets by spawning
 * cascade wave entities on them. Right-clicking on the server turns the stack's star rating into a
 * radius, a damage value and a cooldown, then gives each other living entity in that area its own
 * wave. A separate attack listener adds a fixed six-damage wave to every entity the player hits
 * while holding the sword in the main hand.
 */
package it.bluebird.eternity.items.ancient;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.bluebirdlib.data.LootData;
import it.bluebird.bluebirdlib.items.base.ILootModifiedItem;
import it.bluebird.eternity.client.renderer.item.AncientCascadeRenderer;
import it.bluebird.eternity.client.tooltip.StarTooltip;
import it.bluebird.eternity.entity.CascadeWaveEntity;
import it.bluebird.eternity.items.base.IRateable;
import it.bluebird.eternity.items.base.ItemTier;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.EntityRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import org.jetbrains.annotations.NotNull;

public class AncientCascadeItem extends SwordItem implements ILootModifiedItem, IRateable, IAnimatable {

    /**
     * createAttributes adds the tier's own damage bonus on top of 6 and sets the attack speed to
     * -2.4; the stack size is limited to one.
     */
    public AncientCascadeItem() {
        super(
                ItemTier.TIER,
                new Properties()
                        .setNoRepair()
                        .attributes(SwordItem.createAttributes(ItemTier.TIER, 6, -2.4f))
                        .durability(0)
                        .stacksTo(1)
                        .rarity(Rarity.UNCOMMON)
        );
    }

    /**
     * Rejecting every material means no item can repair the sword, matching setNoRepair.
     */
    @Override
    public boolean isValidRepairItem(ItemStack tool, ItemStack material) {
        return false;
    }

    /**
     * This replaces the inherited sword hook that wears the stack on each hit, so hits cost no
     * durability.
     */
    @Override
    public void postHurtEnemy(ItemStack tool, LivingEntity target, LivingEntity attacker) {
        // Intentionally left blank
    }

    @EventBusSubscriber
    public static class Events {
        @SubscribeEvent
        public static void onAirAttack(AttackEntityEvent event) {
            Player player = event.getEntity();
            Entity target = event.getTarget();

            // This runs only on the server and only with this sword in the main hand. It fires on
            // every entity attack, separately from use(), and deals a fixed 6 whatever the star
            // rating.
            if (!player.level().isClientSide() && player.getMainHandItem().getItem() instanceof AncientCascadeItem) {
                CascadeWaveEntity wave = new CascadeWaveEntity(EntityRegistry.CASCADE_WAVE.get(), player.level());
                wave.setOwner(player);
                wave.setPos(target.getX(), target.getY(), target.getZ());
                player.level().addFreshEntity(wave);
                wave.applyCascadeDamage(target, 6);
            }
        }
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level world, Player player, @NotNull InteractionHand hand) {
        if (!world.isClientSide()) {
            ItemStack itemStack = player.getItemInHand(hand);

            // A stack without the STARS component counts as one star, which reaches the default
            // branch of every switch below.
            int stars = itemStack.getOrDefault(DataComponentRegistry.STARS, 1);

            // The radius is in blocks: 3, 4 and 5 stars give 8, 10 and 15, while 1 and 2 stars
            // share 5.
            final float radius = switch (stars) {
                case 3 -> 8.0f;
                case 4 -> 10.0f;
                case 5 -> 15.0f;
                default -> 5.0f;
            };

            // Damage has only three levels: 3 stars give 10, 5 stars give 14, and 1, 2 and 4 stars
            // all give 7.
            final int damage = switch (stars) {
                case 3 -> 10;
                case 5 -> 14;
                default -> 7;
            };

            // The cooldown is in seconds: 2, 4 and 5 stars give 16, 14 and 10, and 1 or 3 stars
            // give 18.
            final int cooldown = switch (stars) {
                case 2 -> 16;
                case 4 -> 14;
                case 5 -> 10;
                default -> 18;
            };

            // inflate grows the player's box by the radius on every side, so the search area is a
            // box and not a sphere. Only the user is excluded, so other players are hit too.
            List<LivingEntity> targets = world.getEntitiesOfClass(
                    LivingEntity.class,
                    player.getBoundingBox().inflate(radius),
                    entity -> entity != player
            );

            for (LivingEntity target : targets) {
                CascadeWaveEntity wave = new CascadeWaveEntity(EntityRegistry.CASCADE_WAVE.get(), world);
                wave.setOwner(player);
                wave.setPos(target.getX(), target.getY(), target.getZ());
                world.addFreshEntity(wave);
                wave.applyCascadeDamage(target, damage);
            }

            // Seconds become ticks at 20 per second; for example, 5 stars give 10 * 20 = 200
            // ticks. The cooldown is keyed by item, so it covers every stack of this sword.
            player.getCooldowns().addCooldown(player.getItemInHand(hand).getItem(), cooldown * 20);
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), world.isClientSide());
    }

    /**
     * The renderer is created on the first request and then cached in this extension instance.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private AncientCascadeRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new AncientCascadeRenderer();
                }
                return renderer;
            }
        });
    }

    @Override
    public @NotNull Optional<TooltipComponent> getTooltipImage(@NotNull ItemStack stack) {
        return Optional.of(new StarTooltip(stack));
    }

    @Override
    public AnimationController getAnimationController() {
        return null;
    }

    @Override
    public LootData getLootData() {
        return new LootData(ItemsRegistry.ANCIENT_CASCADE.get()).build();
    }

    /**
     * Returning false refuses every block attack, so the sword does not break blocks.
     */
    @Override
    public boolean canAttackBlock(BlockState state, Level world, BlockPos pos, Player player) {
        return false;
    }

    @Override
    public boolean isEnchantable(ItemStack itemstack) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }
}
