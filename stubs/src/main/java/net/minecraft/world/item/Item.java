// Stand-in for Minecraft's Item, with the NeoForge extension methods the mod overrides.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
    protected static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    protected static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");

    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
    @Override public Item asItem() { return this; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public int getMaxStackSize() { return properties.maxStackSize; }
    public int getMaxDamage() { return properties.maxDamage; }
    public boolean isFireResistant() { return properties.fireResistant; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    /**
     * use, finishUsingItem, getUseDuration and getUseAnimation ignore food here; Minecraft's
     * defaults have a stack with a food component be eaten.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {}
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {}
    public float getAttackDamageBonus(Entity target, float baseDamage, DamageSource source) { return 0; }
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) { return true; }
    public boolean isValidRepairItem(ItemStack stack, ItemStack repair) { return false; }
    public boolean isEnchantable(ItemStack stack) { return stack.getMaxStackSize() == 1; }
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) { return true; }
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) { return Optional.empty(); }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    /** The modifiers given by the item's properties. */
    @Deprecated
    public ItemAttributeModifiers getDefaultAttributeModifiers() { return properties.attributes; }
    public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) { return getDefaultAttributeModifiers(); }

    /** NeoForge: hands the item's client extensions (its custom renderer) to the client. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean canRepair = true;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;
        ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties durability(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
        public Properties setNoRepair() { canRepair = false; return this; }
        public Properties fireResistant() { fireResistant = true; return this; }
        public Properties rarity(Rarity r) { rarity = r; return this; }
        public Properties attributes(ItemAttributeModifiers modifiers) { attributes = modifiers; return this; }
    }
}
