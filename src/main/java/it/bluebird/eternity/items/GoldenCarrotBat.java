/*
 * Implements a stronger edible sword that follows the same per-stack STAGE cycle as the plain
 * carrot bat, but with only positive effects. use starts eating below maxStage. finishUsingItem
 * feeds the player, gives a random effect on every other bite through EFFECTS_COUNTER, then raises
 * STAGE or, at five STARS, applies a cooldown. At maxStage the bat stops hitting, loses 6 damage,
 * and can be planted on farmland as a golden carrot plant. While STAGE is below maxStage, player
 * hits also make the target glow.
 */
package it.bluebird.eternity.items;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.eternity.blocks.GoldenCarrotPlantBlock;
import it.bluebird.eternity.client.renderer.item.GoldenCarrotBatRenderer;
import it.bluebird.eternity.client.tooltip.StarTooltip;
import it.bluebird.eternity.items.base.IRateable;
import it.bluebird.eternity.items.base.ItemTier;
import it.bluebird.eternity.registry.BlocksRegistry;
import it.bluebird.eternity.registry.DataComponentRegistry;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

public class GoldenCarrotBat extends SwordItem implements IRateable, IAnimatable {

    /**
     * Thirteen positive effects, each with a 1 in 13 chance on a bite that grants an effect.
     */
    List<Holder<MobEffect>> effectsToGive = List.of(
            MobEffects.MOVEMENT_SPEED,
            MobEffects.DIG_SPEED,
            MobEffects.DAMAGE_RESISTANCE,
            MobEffects.JUMP,
            MobEffects.REGENERATION,
            MobEffects.NIGHT_VISION,
            MobEffects.DAMAGE_BOOST,
            MobEffects.FIRE_RESISTANCE,
            MobEffects.HEALTH_BOOST,
            MobEffects.ABSORPTION,
            MobEffects.SATURATION,
            MobEffects.LUCK,
            MobEffects.SLOW_FALLING
    );
    /**
     * STAGE value that stops eating and enables planting; increaseStage clamps to it.
     */
    public static final int maxStage = 4;

    public GoldenCarrotBat() {
        // Sword of ItemTier.TIER with attack damage modifier 6 and attack speed modifier -2.4,
        // stacks of one, durability 0 and no repair.
        super(ItemTier.TIER, new Properties().setNoRepair().attributes(SwordItem.createAttributes(ItemTier.TIER, 6, -2.4f)).durability(0).stacksTo(1).rarity(Rarity.RARE));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GoldenCarrotBatRenderer renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on first request and then reused.
                if(renderer == null)
                    renderer = new GoldenCarrotBatRenderer();
                return renderer;
            }
        });
    }

    @Override
    public int getUseDuration(ItemStack itemStack, LivingEntity entity)
    {
        // Eating takes 40 ticks, two seconds, before finishUsingItem runs.
        return 40;
    }

    @Override
    public UseAnim getUseAnimation(@NotNull ItemStack stack)
    {
        return UseAnim.EAT;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        ItemStack stack = context.getHand().equals(InteractionHand.MAIN_HAND) ? context.getPlayer().getMainHandItem() : context.getPlayer().getOffhandItem();
        // Only a bat whose STAGE equals maxStage goes on to the farmland check; anything else
        // returns PASS.
        if(stack.getOrDefault(DataComponentRegistry.STAGE, 0) != maxStage) return InteractionResult.PASS;
        // a fully eaten bat is consumed and planted on farmland
        Block block = context.getPlayer().level().getBlockState(context.getClickedPos()).getBlock();
        if(block instanceof FarmBlock) {
            // Emptying the stack consumes the bat before the plant state is written above the
            // farmland, replacing whatever was there.
            stack.setCount(0);
            BlockPos posToPlace = context.getClickedPos().above();
            Level world = context.getPlayer().level();
            // The placed plant has ORIGIN set to false.
            BlockState blockToPlace = BlocksRegistry.GOLDEN_CARROT_PLANT.get().defaultBlockState().setValue(GoldenCarrotPlantBlock.ORIGIN, Boolean.FALSE);
            world.setBlockAndUpdate(posToPlace, blockToPlace);
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand)
    {
        ItemStack stack = hand.equals(InteractionHand.MAIN_HAND) ? player.getMainHandItem() : player.getOffhandItem();
        if(stack.getItem() instanceof GoldenCarrotBat) {
            int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
            // Eating starts only below maxStage; a fully eaten bat returns fail.
            if(stage < maxStage) {
                player.startUsingItem(hand);
                return super.use(world, player, hand);
            }
            return InteractionResultHolder.fail(stack);
        }
        return InteractionResultHolder.fail(stack);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Both conditions are needed: hits by non-player attackers, or with a bat at maxStage,
        // return false and apply no glowing.
        if(attacker instanceof Player player && stack.getOrDefault(DataComponentRegistry.STAGE, 0) < maxStage){
            // Glowing lasts 30 * 20 = 600 ticks at amplifier 1.
            target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 30 * 20, 1));
            return super.hurtEnemy(stack, target, attacker);
        }
        return false;
    }

    @Override
    public float getAttackDamageBonus(Entity target, float baseDamage, DamageSource source) {
        // Reads the main hand of the living entity behind the damage source, if there is one.
        ItemStack stack = source.getEntity() instanceof LivingEntity attacker ? attacker.getMainHandItem() : ItemStack.EMPTY;
        // The attacker's main-hand stack at maxStage gives a flat -6; otherwise the parent bonus
        // applies.
        if(stack.getOrDefault(DataComponentRegistry.STAGE, 0) == maxStage)
            return -6f;
        return super.getAttackDamageBonus(target, baseDamage, source);
    }

    /**
     * Empty override, so the parent's post-hit behaviour is skipped.
     */
    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Returning false keeps the held bat from attacking blocks.
        return false;
    }

    @Override
    public void onUseTick(Level world, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
        super.onUseTick(world, entity, stack, remainingUseTicks);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack item, Level world, LivingEntity entity)
    {
        super.finishUsingItem(item, world, entity);
        if(entity instanceof Player player) {
            // Only players are fed: 20 food points with saturation modifier 1.0.
            player.getFoodData().eat(20, 1.0F);
        }
        int stars = item.getOrDefault(DataComponentRegistry.STARS, 1);
        // The counter flips between 0 and 1, so only odd-numbered finished uses grant an effect,
        // and the even ones just reset it.
        if(item.getOrDefault(DataComponentRegistry.EFFECTS_COUNTER, 0) == 0) {
            var randomizer = new Random();
            Holder<MobEffect> randomEffect = effectsToGive.get(randomizer.nextInt(effectsToGive.size()));
            int duration;
            // Seconds times 20 ticks: 2 stars gives 300 ticks, 5 stars gives 600, and 1 star or
            // any unlisted value falls back to 200.
            switch (stars) {
                case 2 -> duration = 15 * 20;
                case 3 -> duration = 20 * 20;
                case 4 -> duration = 25 * 20;
                case 5 -> duration = 30 * 20;
                default -> duration = 10 * 20;
            }
            entity.addEffect(new MobEffectInstance(randomEffect,  duration, 0));
            item.set(DataComponentRegistry.EFFECTS_COUNTER, 1);
        }
        else
            item.set(DataComponentRegistry.EFFECTS_COUNTER, 0);
        // Five-star bats skip the stage increase; players get a 2400-tick (120 s) cooldown
        // instead.
        if(stars == 5) {
            if(entity instanceof Player player)
                player.getCooldowns().addCooldown(item.getItem(), 2400);
        }
        else
            increaseStage(item);
        return item;
    }

    private void increaseStage(ItemStack item){
        // Adds one and caps at maxStage; a missing component counts as 0.
        item.set(DataComponentRegistry.STAGE, Math.min(maxStage, item.getOrDefault(DataComponentRegistry.STAGE, 0) + 1));
    }
    private void decreaseStage(ItemStack item){
        // Subtracts one and floors at 0, so stage 0 stays 0.
        item.set(DataComponentRegistry.STAGE, Math.max(0, item.getOrDefault(DataComponentRegistry.STAGE, 0) - 1));
    }
    public int getStage(){
        // Reads STAGE from a freshly made default stack, not from any held stack.
        return getDefaultInstance().getOrDefault(DataComponentRegistry.STAGE, 0);
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        // Enchanting is refused both at the table and by book.
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    @Override
    public @NotNull Optional<TooltipComponent> getTooltipImage(@NotNull ItemStack stack)
    {
        // Supplies a StarTooltip built from the hovered stack.
        return Optional.of(new StarTooltip(stack));
    }

    @Override
    public AnimationController getAnimationController()
    {
        return null;
    }

}
