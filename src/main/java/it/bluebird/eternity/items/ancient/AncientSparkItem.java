/*
 * Defines a sword that cannot be repaired or enchanted, sets hit targets on fire, and on
 * right-click launches a spark meteor whose size, duration and damage depend on the stack's star
 * rating. use() spawns the meteor and sets the cooldown on the server, then starts item use on
 * both sides. The very long use duration keeps that use going while the button is held. A
 * client-only FOV listener reads the use time and narrows the view the longer it lasts.
 */
package it.bluebird.eternity.items.ancient;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.bluebirdlib.data.LootData;
import it.bluebird.bluebirdlib.items.base.ILootModifiedItem;
import it.bluebird.eternity.client.renderer.item.AncientSparkRenderer;
import it.bluebird.eternity.client.tooltip.StarTooltip;
import it.bluebird.eternity.entity.SparkMeteorEntity;
import it.bluebird.eternity.items.base.IRateable;
import it.bluebird.eternity.items.base.ItemTier;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.EntityRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

public class AncientSparkItem extends SwordItem implements ILootModifiedItem, IRateable, IAnimatable {

    @Override
    public AnimationController getAnimationController() {
        return null;
    }

    @Override
    public LootData getLootData() {
        return new LootData(ItemsRegistry.ANCIENT_SPARK.get()).build();
    }

    /**
     * createAttributes adds the tier's damage bonus to 6 and sets the attack speed to -2.4.
     */
    public AncientSparkItem() {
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

    @Override
    public boolean isValidRepairItem(ItemStack tool, ItemStack material) {
        return false;
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {

        // Burning applies only when a player hits on the server with this sword in the main hand.
        // Other attackers and client calls return true with no effect.
        if (!(attacker instanceof Player player)) return true;

        Level level = player.level();
        if (!(level instanceof ServerLevel serverLevel)) return true;

        if (player.getMainHandItem().getItem() instanceof AncientSparkItem) {

            // 100 fire ticks last 5 seconds at 20 ticks per second.
            target.setRemainingFireTicks(100);
        }

        return true;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level world, Player player, @NotNull InteractionHand hand) {

        if (!world.isClientSide()) {

            ItemStack itemStack = player.getItemInHand(hand);

            // A missing STARS component means one star, which reaches the default branch of each
            // switch.
            int stars = itemStack.getOrDefault(DataComponentRegistry.STARS, 1);

            // Size: 3, 4 and 5 stars give 1.0, 1.25 and 1.5, and 1 or 2 stars give 0.75.
            final float size = switch (stars) {
                case 3 -> 1.00f;
                case 4 -> 1.25f;
                case 5 -> 1.50f;
                default -> 0.75f;
            };

            // Duration: 3 stars give 10, 5 stars give 15, and 1, 2 and 4 stars give 5.
            final int duration = switch (stars) {
                case 3 -> 10;
                case 5 -> 15;
                default -> 5;
            };

            // Damage: 2, 4 and 5 stars give 10, 12 and 15, while 1 and 3 stars both give 8.
            final int damage = switch (stars) {
                case 2  -> 10;
                case 4 -> 12;
                case 5 -> 15;
                default -> 8;
            };

            // getLookAngle is a unit vector, so the meteor starts at one block per tick along the
            // view direction.
            Vec3 lookVector = player.getLookAngle().scale(1.0);

            SparkMeteorEntity meteor = new SparkMeteorEntity(EntityRegistry.SPARK_METEOR.get(), world);
            meteor.setOwner(player);
            // The meteor spawns 1.5 blocks above the player's feet position.
            meteor.setPos(player.getX(), player.getY() + 1.5, player.getZ());

            // The synced data is set before addFreshEntity, so the meteor enters the world already
            // carrying its star-based values.
            meteor.getEntityData().set(SparkMeteorEntity.SIZE, size);
            meteor.getEntityData().set(SparkMeteorEntity.DURATION, duration);
            meteor.getEntityData().set(SparkMeteorEntity.DAMAGE, damage);
            meteor.setDeltaMovement(lookVector);

            world.addFreshEntity(meteor);

            // The cooldown is a fixed 200 ticks (10 seconds) for every star rating and is keyed by
            // item.
            player.getCooldowns().addCooldown(itemStack.getItem(), 200);
        }
        // Holding the button keeps the sword in use, which the FOV handler below zooms on.
        player.startUsingItem(hand);
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), world.isClientSide());
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks is one hour, so in practice use lasts as long as the button is held.
        return 72000;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private AncientSparkRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and then cached.
                if (renderer == null)
                    renderer = new AncientSparkRenderer();
                return renderer;
            }
        });
    }

    @EventBusSubscriber(value = Dist.CLIENT, modid = "eternity")
    public static class ClientEvents {
        @SubscribeEvent
        public static void onFovUpdate(ComputeFovModifierEvent event) {
            Player player = event.getPlayer();
            ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);

            // This is an identity check against the registered item, and only the main hand is
            // checked.
            if (stack.getItem() != ItemsRegistry.ANCIENT_SPARK.get()) return;

            // isUsingItem is true for use of either hand, so any item use counts while the sword
            // is in the main hand.
            if (player.isUsingItem()) {
                int useTicks = player.getTicksUsingItem();
                // The first 5 ticks leave the FOV alone, and after that it shrinks by 0.002 per
                // tick. For example, 55 ticks give (55 - 5) * 0.002 = 0.1 off the modifier. No
                // floor is applied here.
                int reduceTime = useTicks - 5;
                if (reduceTime > 0) {
                    float zoom = reduceTime * 0.002f;
                    event.setNewFovModifier(event.getNewFovModifier() - zoom);
                }
            }
        }
    }

    @Override
    public @NotNull Optional<TooltipComponent> getTooltipImage(@NotNull ItemStack stack){
        return Optional.of(new StarTooltip(stack));
    }

    @Override
    public boolean isEnchantable(ItemStack itemstack) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    /**
     * This replaces the inherited hook that wears the stack on each hit.
     */
    @Override
    public void postHurtEnemy(ItemStack tool, LivingEntity target, LivingEntity attacker) {
        // Intentionally left blank
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level world, BlockPos pos, Player player) {
        // Every block attack is refused.
        return false;
    }
}
