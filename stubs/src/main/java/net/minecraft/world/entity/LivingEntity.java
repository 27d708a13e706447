// Stand-in for Minecraft's LivingEntity: health, effects, attributes, equipment, item use and walking.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Health, effects and equipment sit in plain fields here, not in synced entity data as in
 * Minecraft.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<Runnable> appliedItemModifiers = new ArrayList<>();
    private float health;
    private float speed;
    private boolean dead;
    public int deathTime;
    public float yBodyRot;
    public float xxa, yya, zza;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected double getDefaultGravity() { return 0.08; }
    @Override public boolean isPickable() { return !isRemoved(); }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }

    // Attributes.
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }

    // Effects.
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return List.copyOf(activeEffects.values()); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()) != null; }

    /** Adds the effect, or lengthens or strengthens the one already there. */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance old = activeEffects.get(instance.getEffect().value());
        if (old != null && (old.getAmplifier() > instance.getAmplifier() || old.getAmplifier() == instance.getAmplifier() && old.getDuration() >= instance.getDuration())) return false;
        // The new instance replaces the old one outright, where Minecraft merges them and can keep
        // a longer, weaker effect hidden underneath; there is no canBeAffected check and no effect
        // events either.
        activeEffects.put(instance.getEffect().value(), instance);
        return true;
    }

    protected void tickEffects() { activeEffects.values().removeIf(e -> !e.tick()); }

    // Damage and death.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying() || isRemoved()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        // Health falls by the event's amount unchanged, with none of Minecraft's armor, resistance
        // or invulnerability-time reduction.
        setHealth(health - event.getAmount());
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // Only marks the death and drops equipment, while Minecraft also drops loot and experience
        // and posts a death event.
        if (dead) return;
        dead = true;
        if (!level().isClientSide) dropEquipment();
    }

    protected void dropEquipment() {}

    // Equipment.
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem(); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public boolean isHolding(Item item) { return isHolding(stack -> stack.is(item)); }
    public boolean isHolding(Predicate<ItemStack> test) { return test.test(getMainHandItem()) || test.test(getOffhandItem()); }

    /** Puts the modifiers of what is worn and held on the attributes, replacing the ones put there before. */
    protected void refreshEquipmentAttributes() {
        appliedItemModifiers.forEach(Runnable::run);
        appliedItemModifiers.clear();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            for (ItemAttributeModifiers.Entry entry : getItemBySlot(slot).getAttributeModifiers().modifiers()) {
                AttributeInstance instance = getAttribute(entry.attribute());
                if (instance == null || !entry.slot().test(slot) || instance.hasModifier(entry.modifier().id())) continue;
                instance.addTransientModifier(entry.modifier());
                appliedItemModifiers.add(() -> instance.removeModifier(entry.modifier().id()));
            }
        }
    }

    // Using items.
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration(this);
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    private void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) { stopUsingItem(); return; }
        useItem.onUseTick(level(), this, useItemRemaining);
        if (--useItemRemaining <= 0 && !level().isClientSide) {
            ItemStack result = useItem.finishUsingItem(level(), this);
            if (result != useItem) setItemInHand(usedHand, result);
            stopUsingItem();
        }
    }

    // Ticking and moving.
    @Override
    public void tick() {
        super.tick();
        tickEffects();
        updatingUsingItem();
        if (isDeadOrDying()) {
            if (++deathTime >= 20 && !(this instanceof Player)) remove(RemovalReason.KILLED);
            return;
        }
        aiStep();
        refreshEquipmentAttributes();
    }

    public void aiStep() { travel(new Vec3(xxa, yya, zza)); }

    protected Vec3 getRiddenInput(Player rider, Vec3 input) { return input; }
    protected float getRiddenSpeed(Player rider) { return getSpeed(); }

    /** Walks by the input relative to the facing, controlled by a riding player when there is one. */
    public void travel(Vec3 input) {
        if (getControllingPassenger() instanceof Player rider) {
            input = getRiddenInput(rider, input);
            setSpeed(getRiddenSpeed(rider));
        }
        double yaw = Math.toRadians(getYRot()), sin = Math.sin(yaw), cos = Math.cos(yaw);
        // Speed is applied as is, without Minecraft's scaling by block friction, and no fluid or
        // climbing movement is handled.
        Vec3 push = new Vec3(input.x * cos - input.z * sin, input.y, input.z * cos + input.x * sin).scale(getSpeed());
        setDeltaMovement(getDeltaMovement().add(push));
        move(MoverType.SELF, getDeltaMovement());
        Vec3 motion = getDeltaMovement();
        // Ground friction is fixed at 0.546, the value for an ordinary block, instead of the
        // block's own slipperiness.
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(motion.x * friction, (motion.y - (isNoGravity() ? 0 : getGravity())) * 0.98, motion.z * friction);
    }

    /**
     * Only health is saved, while Minecraft also stores effects, attributes, hurt and death timers
     * and more.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) health = tag.getFloat("Health"); }
}
