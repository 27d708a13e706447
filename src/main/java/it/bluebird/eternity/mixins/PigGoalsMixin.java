/*
 * Adds a synced gilded armor value to pigs and reworks how they are saddled, ridden, fed and
 * tempted. The value lives in synched entity data and is stored in the save under ArmorItem.
 * EntityMixin reads it through getGildedArmorValue, and isSaddled reads it to count an armored pig
 * as saddled. Right-click handling swaps gilded armor and saddles with the player, returning
 * whatever is taken off, and dropEquipment drops whichever one the pig holds. Carrot bats below
 * stage 4 tempt and feed pigs; riding with one gives full movement speed, and holding a carrot bat
 * lets a player steer.
 */
package it.bluebird.eternity.mixins;

import it.bluebird.eternity.entity.base.IGildedPig;
import it.bluebird.eternity.items.CarrotBat;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Saddleable;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Pig.class)
public abstract class PigGoalsMixin extends Animal implements Saddleable, IGildedPig {

    /**
     * Holds 0 for no armor and 1 for gilded armor as set by mobInteract; defineArmorData gives it
     * the default 0, and that must happen before any get or set on it.
     */
    @Unique
    private static final EntityDataAccessor<Integer> DATA_GILDED_ARMOR = SynchedEntityData.defineId(PigGoalsMixin.class, EntityDataSerializers.INT);

    protected PigGoalsMixin(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "defineSynchedData", at = @At("HEAD"))
    private void defineArmorData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        builder.define(DATA_GILDED_ARMOR, 0);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void saveArmorData(CompoundTag tag, CallbackInfo ci) {
        tag.putInt("ArmorItem", entityData.get(DATA_GILDED_ARMOR));
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void loadArmorData(CompoundTag tag, CallbackInfo ci) {
        // A save without the key leaves the value at its default 0.
        if (tag.contains("ArmorItem"))
            entityData.set(DATA_GILDED_ARMOR, tag.getInt("ArmorItem"));
    }

    /**
     * @return the armor value associated with the pig, 1 if it is gilded,
     * 0 if the pig has no gilded armor
     */
    @Override
    public int getGildedArmorValue() {
        return this.getEntityData().get(DATA_GILDED_ARMOR);
    }

    @Override
    public void setGildedArmorValue(int value) {
        this.getEntityData().set(DATA_GILDED_ARMOR, value);
    }

    @Overwrite
    public boolean isSaddled() {
        // Gilded armor counts as a saddle, so an armored pig can be ridden and steered, and the
        // saddle branch of dropEquipment is skipped for it.
        if (this.getGildedArmorValue() > 0)
            return true;

        Pig pig = (Pig) (Object) this;
        return pig.steering.hasSaddle();
    }

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void eternity$mobInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        // Read once before any branch changes it, so every check below sees the state from before
        // this click.
        boolean hasArmor = entityData.get(DATA_GILDED_ARMOR) != 0;
        Pig pig = (Pig) (Object) this;


        // Any branch that sets a return value cancels the vanilla interaction; when none does, for
        // example gilded armor used on an already armored pig, the original mobInteract runs as
        // usual.
        if (stack.getItem() == ItemsRegistry.GILDED_ARMOR.get()) {
            // Pig is already saddled but does not have armor
            if (pig.isSaddled() && !hasArmor) {
                // With hasArmor false, isSaddled can only be true from a real saddle, which is
                // taken off and handed back before the armor value is set.
                pig.steering.setSaddle(false);
                level().playSound(null, this, SoundEvents.PIG_SADDLE, SoundSource.NEUTRAL, 0.5F, 1.0F);
                // User wants to add Gilded Armor to the Pig so we give back the Saddle
                player.addItem(new ItemStack(Items.SADDLE));
                entityData.set(DATA_GILDED_ARMOR, 1);
                stack.shrink(1);
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
            // Pig has neither armor nor a saddle
            else if (!hasArmor) {
                entityData.set(DATA_GILDED_ARMOR, 1);
                stack.shrink(1);
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
        }
        else if (stack.getItem() == Items.SADDLE) {
            // Pig has armor, so it is swapped for the saddle
            if (hasArmor) {
                // Armor is given back once the Pig is saddled
                entityData.set(DATA_GILDED_ARMOR, 0);
                player.addItem(ItemsRegistry.GILDED_ARMOR.get().getDefaultInstance());
                // The armor is cleared before the saddle goes on, so the pig ends up with only the
                // real saddle.
                pig.equipSaddle(stack, SoundSource.NEUTRAL);
                stack.shrink(1);
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
            // Pig is not saddled
            else if (!pig.isSaddled()) {
                // Here hasArmor is false, so isSaddled reflects only the real saddle; an already
                // saddled pig falls through to vanilla handling.
                pig.equipSaddle(stack, SoundSource.NEUTRAL);
                stack.shrink(1);
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
        }
        // Pig has armor so we want to give it back to the player if he is sneaking
        else if (player.isShiftKeyDown() && hasArmor) {
            // Sneaking with any other item strips the armor without adding a saddle, leaving the
            // pig unsaddled.
            entityData.set(DATA_GILDED_ARMOR, 0);
            player.addItem(ItemsRegistry.GILDED_ARMOR.get().getDefaultInstance());
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    @Override
    @Overwrite
    protected void dropEquipment() {
        super.dropEquipment();

        // The branches are exclusive because isSaddled is also true for an armored pig; without
        // the else an armored pig would drop a saddle as well.
        if (this.getGildedArmorValue() > 0) {
            spawnAtLocation(ItemsRegistry.GILDED_ARMOR.get());
        }
        else if (this.isSaddled()) {
            spawnAtLocation(Items.SADDLE);
        }
    }

    @Inject(method = "registerGoals", at = @At("HEAD"))
    protected void registerGoals(CallbackInfo ci) {
        Pig pig = (Pig) (Object) this;

        // Adds a tempt goal at priority 4 and speed 1.2 for a carrot bat whose stage is below 4, a
        // missing stage counting as 0; false keeps the pig from being scared off by sudden player
        // movement.
        pig.goalSelector.addGoal(4, new TemptGoal(pig, 1.2, (entity) -> entity.is(ItemsRegistry.CARROT_BAT)
                && entity.getOrDefault(DataComponentRegistry.STAGE, 0) < 4, false));
    }

    @Overwrite
    public boolean isFood(ItemStack stack) {
        // && binds tighter than ||, so this accepts any pig food, or a carrot bat below stage 4.
        return stack.is(ItemTags.PIG_FOOD) || stack.is(ItemsRegistry.CARROT_BAT) && stack.getOrDefault(DataComponentRegistry.STAGE, 0) < 4;
    }

    @Overwrite
    @Nullable
    public LivingEntity getControllingPassenger() {
        Pig pig = ((Pig) (Object) this);

        // A saddled or armored pig obeys a riding player holding a carrot on a stick or a carrot
        // bat in either hand, whatever the bat's stage.
        if (pig.isSaddled() && pig.getFirstPassenger() instanceof Player player &&
                (player.isHolding(Items.CARROT_ON_A_STICK) || player.isHolding(ItemsRegistry.CARROT_BAT.get())))
            return player;

        return getControllingPassengerFinal();
    }

    /**
     * Otherwise a mob passenger controls the pig only if the pig has AI and the mob can control
     * vehicles; no passenger, or a player without those items, gives null.
     */
    public LivingEntity getControllingPassengerFinal() {
        Pig pig = ((Pig) (Object) this);
        Entity entity = pig.getFirstPassenger();

        if (!pig.isNoAi() && entity instanceof Mob mob && mob.canControlVehicle())
            return mob;

        return null;
    }

    @Overwrite
    protected float getRiddenSpeed(Player player) {
        Pig pig = (Pig) (Object) this;

        // A carrot bat below stage 4 in either hand gives the pig its full movement speed attribute.
        if ((player.getMainHandItem().getItem() instanceof CarrotBat && player.getMainHandItem().getOrDefault(DataComponentRegistry.STAGE, 0) < 4) ||
        (player.getOffhandItem().getItem() instanceof CarrotBat && player.getOffhandItem().getOrDefault(DataComponentRegistry.STAGE, 0) < 4))
            return (float) pig.getAttributeValue(Attributes.MOVEMENT_SPEED);

        // Without a qualifying carrot bat the speed is scaled by 0.225 and the steering boost.
        // Example: attribute 0.25 and boost 1 give 0.05625, against 0.25 with the bat, about 4.4
        // times faster.
        return (float)(pig.getAttributeValue(Attributes.MOVEMENT_SPEED) * 0.225 * pig.steering.boostFactor());
    }
}
