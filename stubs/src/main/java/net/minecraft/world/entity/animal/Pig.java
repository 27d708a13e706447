// Stand-in for Minecraft's Pig: saddled, ridden and steered with a carrot on a stick.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ItemBasedSteering;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Saddleable;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class Pig extends Animal implements Saddleable {
    private static final EntityDataAccessor<Boolean> DATA_SADDLE_ID = SynchedEntityData.defineId(Pig.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> DATA_BOOST_TIME = SynchedEntityData.defineId(Pig.class, EntityDataSerializers.INT);
    public final ItemBasedSteering steering;

    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
        steering = new ItemBasedSteering(entityData, DATA_BOOST_TIME, DATA_SADDLE_ID);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_SADDLE_ID, false);
        builder.define(DATA_BOOST_TIME, 0);
    }

    @Override
    protected void registerGoals() {
        // Only the two tempt goals are registered here, while Minecraft's pig also floats, panics,
        // breeds, follows its parent, strolls and looks around.
        goalSelector.addGoal(4, new TemptGoal(this, 1.2, stack -> stack.is(Items.CARROT_ON_A_STICK), false));
        goalSelector.addGoal(4, new TemptGoal(this, 1.2, stack -> stack.is(ItemTags.PIG_FOOD), false));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        steering.addAdditionalSaveData(tag);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        steering.readAdditionalSaveData(tag);
    }

    @Override public boolean isSaddleable() { return isAlive() && !isBaby(); }
    @Override public boolean isSaddled() { return steering.hasSaddle(); }

    @Override
    public void equipSaddle(ItemStack saddle, SoundSource source) {
        steering.setSaddle(true);
        // A null source is passed to playSound here, while Minecraft's pig plays no sound in that
        // case.
        level().playSound(null, this, SoundEvents.PIG_SADDLE, source, 0.5F, 1.0F);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isFood(stack) && isSaddled() && getPassengers().isEmpty() && !player.isSecondaryUseActive()) {
            if (!level().isClientSide) player.startRiding(this);
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        InteractionResult result = super.mobInteract(player, hand);
        if (!result.consumesAction() && stack.is(Items.SADDLE) && isSaddleable() && !isSaddled()) {
            equipSaddle(stack, SoundSource.NEUTRAL);
            stack.shrink(1);
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return result;
    }

    @Override
    protected void dropEquipment() {
        super.dropEquipment();
        if (isSaddled()) spawnAtLocation(Items.SADDLE);
    }

    @Override public boolean isFood(ItemStack stack) { return stack.is(ItemTags.PIG_FOOD); }

    @Override
    @Nullable
    public LivingEntity getControllingPassenger() {
        return isSaddled() && getFirstPassenger() instanceof Player player && player.isHolding(Items.CARROT_ON_A_STICK) ? player : null;
    }

    @Override protected Vec3 getRiddenInput(Player rider, Vec3 input) { return new Vec3(0, 0, 1); }
    @Override protected float getRiddenSpeed(Player rider) { return (float) (getAttributeValue(Attributes.MOVEMENT_SPEED) * 0.225 * steering.boostFactor()); }

    @Override
    public void aiStep() {
        super.aiStep();
        // The boost counts down on every AI step here, while Minecraft counts it down only in the
        // ridden tick, which also turns the pig to face the rider's view.
        steering.tickBoost();
    }

    @Override public Pig getBreedOffspring(ServerLevel level, AgeableMob partner) { return EntityType.PIG.create(level); }
}
