// Stand-in for Minecraft's Player: inventory, food, cooldowns, container menu and melee attack.
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    protected FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean creative;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
        inventoryMenu = new InventoryMenu(inventory);
        containerMenu = inventoryMenu;
    }

    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }
    public float getLuck() { return (float) getAttributeValue(Attributes.LUCK); }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    /** Drops the stack into the world from just below the eyes, as the drop key does. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // The stack gets no throw motion or pickup delay, and includeThrowerName is ignored, while
        // Minecraft throws it forward, delays pickup and can record the thrower.
        ItemEntity drop = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(drop);
        return drop;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> {}
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        // Only the Post event is sent here, while NeoForge also posts a Pre event before the tick.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        inventory.tick();
    }

    /** A melee hit: the held weapon's modifiers on the attack damage attribute, plus its bonus. */
    public void attack(Entity target) {
        // Damage is not scaled by the attack cooldown here, and there are no critical hits,
        // sweeps, knockback or enchantment bonuses, unlike Minecraft's attack.
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        refreshEquipmentAttributes();
        ItemStack weapon = getMainHandItem();
        DamageSource source = damageSources().playerAttack(this);
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        damage += weapon.getItem().getAttackDamageBonus(target, damage, source);
        if (damage <= 0 || !target.hurt(source, damage)) return;
        if (target instanceof LivingEntity living && weapon.hurtEnemy(living, this)) weapon.postHurtEnemy(living, this);
    }
}
