// Stand-in for Minecraft's ItemStack: an item, a count and the stack's data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(Holder<Item> item) { this(item.value(), 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    /**
     * Always shrinks; Minecraft skips the shrink for an entity with infinite materials, such as a
     * creative player.
     */
    public void consume(int n, LivingEntity entity) { shrink(n); }
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    public boolean is(Item other) { return getItem() == other; }
    public boolean is(Holder<Item> holder) { return getItem() == holder.value(); }
    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isIn(tag, getItem()); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) { return get(type.get()); }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    public Map<DataComponentType<?>, Object> getComponents() { return Map.copyOf(components); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public <T> T getOrDefault(Supplier<? extends DataComponentType<? extends T>> type, T fallback) { return getOrDefault(type.get(), fallback); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }
    public <T> T set(Supplier<? extends DataComponentType<? super T>> type, T value) { return set(type.get(), value); }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    /** Takes up to n items off this stack into a new one. */
    public ItemStack split(int n) {
        ItemStack part = copy();
        part.setCount(Math.min(n, getCount()));
        shrink(part.getCount());
        return part;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(getItem(), getCount());
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && a.components.equals(b.components); }

    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }
    /**
     * Only floors at zero; Minecraft also caps the damage at the max damage.
     */
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, damage)); }
    public int getMaxDamage() { return getItem().getMaxDamage(); }

    /**
     * Ignores creative mode, Unbreaking and the broken-item callback, all of which Minecraft's
     * version applies.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (getMaxDamage() <= 0) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= getMaxDamage()) shrink(1);
    }

    /** The stack's own modifiers, else the item's defaults for this stack. */
    public ItemAttributeModifiers getAttributeModifiers() {
        ItemAttributeModifiers own = get(DataComponents.ATTRIBUTE_MODIFIERS);
        return own != null ? own : getItem().getDefaultAttributeModifiers(this);
    }

    public Component getHoverName() { return getItem().getName(this); }
    /**
     * Plain text here; Minecraft colours the bracketed name by rarity and adds a hover showing the
     * item.
     */
    public Component getDisplayName() { return Component.literal("[").append(getHoverName()).append(Component.literal("]")); }

    /**
     * Only the name and the item's own lines; Minecraft adds enchantments, attribute modifiers
     * and, with advanced tooltips, durability and id.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    public Optional<TooltipComponent> getTooltipImage() { return getItem().getTooltipImage(this); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    /**
     * Goes straight to the item; Minecraft first checks adventure-mode placement rules and awards
     * a use statistic on success.
     */
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
    public void onUseTick(Level level, LivingEntity entity, int remaining) { getItem().onUseTick(level, entity, this, remaining); }
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) { if (!isEmpty()) getItem().inventoryTick(this, level, entity, slot, selected); }
    public boolean hurtEnemy(LivingEntity target, Player attacker) { return getItem().hurtEnemy(this, target, attacker); }
    public void postHurtEnemy(LivingEntity target, Player attacker) { getItem().postHurtEnemy(this, target, attacker); }

    @Override public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
