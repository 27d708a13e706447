/*
 * Implements an edible sword whose per-stack STAGE component goes up by one each time a use
 * finishes, from 0 to maxStage. use starts eating only below maxStage. finishUsingItem feeds the
 * player, gives a random positive or negative effect on every other bite through EFFECTS_COUNTER,
 * then either raises STAGE or, at five STARS, puts the item on cooldown instead. Once STAGE equals
 * maxStage, hurtEnemy returns false, getAttackDamageBonus subtracts 6, and useOn on farmland
 * consumes the stack and places a carrot plant above it. Effect durations scale with STARS through
 * getDuration.
 */
package it.bluebird.eternity.items;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.eternity.blocks.CarrotPlantBlock;
import it.bluebird.eternity.client.renderer.item.CarrotBatRenderer;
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

public class CarrotBat extends SwordItem implements IRateable, IAnimatable {

    /**
     * Pool of positive effects; finishUsingItem draws one uniformly from it when its coin flip
     * comes out positive.
     */
    List<Holder<MobEffect>> effectsToGive = List.of(
            MobEffects.MOVEMENT_SPEED,
            MobEffects.DIG_SPEED,
            MobEffects.DAMAGE_RESISTANCE,
            MobEffects.JUMP,
            MobEffects.REGENERATION,
            MobEffects.NIGHT_VISION,
            MobEffects.DAMAGE_BOOST
    );

    /**
     * Pool of negative effects, drawn the same way when the coin flip comes out negative; both
     * lists hold seven entries, so each effect has a 1 in 14 chance on a bite that grants an
     * effect.
     */
    List<Holder<MobEffect>> negativeEffects = List.of(
            MobEffects.MOVEMENT_SLOWDOWN,
            MobEffects.CONFUSION,
            MobEffects.BLINDNESS,
            MobEffects.HUNGER,
            MobEffects.WEAKNESS,
            MobEffects.POISON,
            MobEffects.UNLUCK
    );

    /**
     * Item-wide value returned by getStage; the stage logic in this class reads and writes the
     * STAGE component on each stack instead.
     */
    private int stage = 0;
    /**
     * Stage at which eating stops and the bat becomes weak and plantable; increaseStage never
     * raises STAGE past this.
     */
    public static final int maxStage = 4;

    public CarrotBat() {
        // Sword of ItemTier.TIER with attack damage modifier 5 and attack speed modifier -2.6,
        // stacks of one, durability 0 and no repair.
        super(ItemTier.TIER, new Properties().setNoRepair().attributes(SwordItem.createAttributes(ItemTier.TIER, 5, -2.6f)).durability(0).stacksTo(1).rarity(Rarity.UNCOMMON));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private CarrotBatRenderer renderer;
            @NotNull
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Creates the renderer on the first request and hands back that same instance
                // afterwards.
                if(renderer == null)
                    renderer = new CarrotBatRenderer();
                return renderer;
            }
        });
    }

    @Override
    public int getUseDuration(ItemStack itemStack, LivingEntity entity)
    {
        // Eating takes 60 ticks, three seconds at 20 ticks per second, before finishUsingItem
        // runs.
        return 60;
    }

    @Override
    public UseAnim getUseAnimation(@NotNull ItemStack stack)
    {
        return UseAnim.EAT;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Takes the stack from the hand that was used, then leaves with PASS unless STAGE is
        // exactly maxStage.
        ItemStack stack = context.getHand().equals(InteractionHand.MAIN_HAND) ? context.getPlayer().getMainHandItem() : context.getPlayer().getOffhandItem();
        if(stack.getOrDefault(DataComponentRegistry.STAGE, 0) != maxStage) return InteractionResult.PASS;
        // a fully eaten bat is consumed and planted on farmland
        Block block = context.getPlayer().level().getBlockState(context.getClickedPos()).getBlock();
        if(block instanceof FarmBlock) {
            // Setting the count to 0 empties the stack, which removes the bat from the hand before
            // the plant is placed.
            stack.setCount(0);
            BlockPos posToPlace = context.getClickedPos().above();
            Level world = context.getPlayer().level();
            // The placed plant has ORIGIN set to false, and setBlockAndUpdate replaces whatever
            // state sits above the farmland.
            BlockState blockToPlace = BlocksRegistry.CARROT_PLANT.get().defaultBlockState().setValue(CarrotPlantBlock.ORIGIN, Boolean.FALSE);
            world.setBlockAndUpdate(posToPlace, blockToPlace);
        }
        // Returns PASS whether or not a plant was placed.
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand)
    {
        ItemStack stack = hand.equals(InteractionHand.MAIN_HAND) ? player.getMainHandItem() : player.getOffhandItem();
        if(stack.getItem() instanceof CarrotBat) {
            int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
            // Starting the use only below maxStage is what stops further eating after four stage
            // increases; a fully eaten bat gets fail.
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
        // A bat at maxStage returns false instead of running the parent hit logic.
        if(stack.getOrDefault(DataComponentRegistry.STAGE, 0) < maxStage)
            return super.hurtEnemy(stack, target, attacker);
        return false;
    }

    @Override
    public float getAttackDamageBonus(Entity target, float baseDamage, DamageSource source) {
        // Reads the main hand of the living entity behind the damage source, if there is one.
        ItemStack stack = source.getEntity() instanceof LivingEntity attacker ? attacker.getMainHandItem() : ItemStack.EMPTY;
        // Subtracts a flat 6 whenever the attacker's main-hand stack has STAGE equal to maxStage;
        // every other case falls through to the parent bonus.
        if(stack.getOrDefault(DataComponentRegistry.STAGE, 0) == maxStage)
            return -6f;
        return super.getAttackDamageBonus(target, baseDamage, source);
    }

    /**
     * Empty override, so none of the parent's post-hit behaviour runs.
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
    public @NotNull ItemStack finishUsingItem(ItemStack item, Level world, LivingEntity entity)
    {
        super.finishUsingItem(item, world, entity);
        if(entity instanceof Player player) {
            // Only players are fed: 12 food points with saturation modifier 1.0.
            player.getFoodData().eat(12, 1.0F);
        }
        // A stack without STARS counts as one star.
        int stars = item.getOrDefault(DataComponentRegistry.STARS, 1);
        // EFFECTS_COUNTER flips between 0 and 1, so the first, third and other odd-numbered
        // finished uses give an effect, and the even ones only reset the counter.
        if(item.getOrDefault(DataComponentRegistry.EFFECTS_COUNTER, 0) == 0) {
            Holder<MobEffect> randomEffect;
            var randomizer = new Random();
            // A fair coin chooses the negative or the positive pool, then an index is drawn
            // uniformly from the chosen list.
            boolean isNegative = randomizer.nextBoolean();
            if(isNegative)
                randomEffect = negativeEffects.get(randomizer.nextInt(negativeEffects.size()));
            else
                randomEffect = effectsToGive.get(randomizer.nextInt(effectsToGive.size()));
            int duration = getDuration(stars, isNegative);
            // Amplifier 0 is effect level I; the duration is in ticks.
            entity.addEffect(new MobEffectInstance(randomEffect,  duration, 0));
            item.set(DataComponentRegistry.EFFECTS_COUNTER, 1);
        }
        else
            item.set(DataComponentRegistry.EFFECTS_COUNTER, 0);

        // Five-star bats never raise STAGE; players get a 1200-tick (60 s) cooldown instead, so
        // eating alone never makes them plantable.
        if(stars == 5) {
            if (entity instanceof Player player)
                player.getCooldowns().addCooldown(item.getItem(), 1200);
        }
        else
            increaseStage(item);
        return item;
    }

    /**
     * Maps stars to seconds and converts them to ticks by multiplying by 20; more stars lengthen
     * positive effects and shorten negative ones. Example: 3 stars gives 15 s = 300 ticks positive
     * or 8 s = 160 ticks negative, while 1 star or any unlisted value uses the default 10 s
     * positive and 12 s negative.
     */
    private static int getDuration(int stars, boolean isNegative) {
        int positiveDuration;
        int negativeDuration;
        switch (stars) {
            case 2:
                positiveDuration = 12;
                negativeDuration = 10;
                break;
            case 3:
                positiveDuration = 15;
                negativeDuration = 8;
                break;
            case 4:
                positiveDuration = 20;
                negativeDuration = 4;
                break;
            case 5:
                positiveDuration = 30;
                negativeDuration = 2;
                break;
            default:
                positiveDuration = 10;
                negativeDuration = 12;
        }
        int duration;
        if(isNegative)
            duration = negativeDuration * 20;
        else
            duration = positiveDuration * 20;
        return duration;
    }

    private void increaseStage(ItemStack item){
        // Adds one and clamps at maxStage, so stage 3 becomes 4 and 4 stays 4; a missing component
        // counts as 0.
        item.set(DataComponentRegistry.STAGE, Math.min(maxStage, item.getOrDefault(DataComponentRegistry.STAGE, 0) + 1));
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
    public int getStage() {
        return stage;
    }

    @Override
    public AnimationController getAnimationController()
    {
        return null;
    }

}
