/*
 * Defines a sword with no active ability that cannot be repaired or enchanted and whose attack
 * damage grows with the stack's star rating. The constructor sets fixed main-hand modifiers of 6
 * damage and -2.4 speed. getDefaultAttributeModifiers recomputes the damage for each stack as
 * stars plus 5, so a one-star stack matches the constructor's value.
 */
package it.bluebird.eternity.items.ancient;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.bluebirdlib.data.LootData;
import it.bluebird.bluebirdlib.items.base.ILootModifiedItem;
import it.bluebird.eternity.client.renderer.item.AncientFormRenderer;
import it.bluebird.eternity.client.tooltip.StarTooltip;
import it.bluebird.eternity.items.base.IRateable;
import it.bluebird.eternity.items.base.ItemTier;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

public class AncientFormItem extends SwordItem implements ILootModifiedItem, IRateable, IAnimatable {

    @Override
    public AnimationController getAnimationController() {
        return null;
    }

    @Override
    public LootData getLootData() {
        return new LootData(ItemsRegistry.ANCIENT_FORM.get()).build();
    }

    /**
     * The modifiers are built by hand rather than with createAttributes, so the tier's damage
     * bonus is not added. They use the inherited base ids, the same ids the per-stack method below
     * writes.
     */
    public AncientFormItem() {
        super(
                ItemTier.TIER,
                new Properties()
                        .setNoRepair()
                        .attributes(ItemAttributeModifiers.builder()
                                .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, -2.4, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 6, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).build()
                        )
                        .durability(0)
                        .stacksTo(1)
                        .rarity(Rarity.UNCOMMON)
        );
    }

    /**
     * No material repairs this sword, in line with setNoRepair.
     */
    @Override
    public boolean isValidRepairItem(ItemStack tool, ItemStack material) {
        return false;
    }

    @Override
    public @NotNull ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        // A missing STARS component counts as one star, which gives 6, and five stars give 10. The
        // value is not range-checked, so whatever the component holds is used plus 5.
        int attackDamage = stack.getOrDefault(DataComponentRegistry.STARS, 1) + 5;
        // The attack speed stays the constructor's -2.4.
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, -2.4, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage,
                                AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
    }

    /**
     * This overrides the inherited sword hook that wears the stack on each hit, so hits leave
     * durability untouched.
     */
    @Override
    public void postHurtEnemy(ItemStack tool, LivingEntity target, LivingEntity attacker) {
        // Intentionally left blank
    }

    /**
     * Every block attack is refused, so the sword does not break blocks.
     */
    @Override
    public boolean canAttackBlock(BlockState state, Level world, BlockPos pos, Player player) {
        return false;
    }

    @Override
    public boolean isEnchantable(ItemStack itemstack) {
        return false;
    }

    /**
     * The renderer is built on the first request and then reused by this extension instance.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private AncientFormRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null)
                    renderer = new AncientFormRenderer();
                return renderer;
            }
        });
    }

    @Override
    public @NotNull Optional<TooltipComponent> getTooltipImage(@NotNull ItemStack stack){
        // Every stack gets a StarTooltip built from itself, whether or not it carries stars.
        return Optional.of(new StarTooltip(stack));
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }
}
