/*
 * Registers one creative mode tab, eternity's main tab, whose title comes from a translation key,
 * whose icon is an amethyst sword stack, and whose contents are listed in a display-items
 * callback. All item lookups sit inside lambdas, so they run only when the icon or contents are
 * needed, by which time the item holders are bound.
 */
package it.bluebird.eternity.registry;

import it.bluebird.eternity.system.stars.StarsManager;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TabsRegistry {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "eternity");

    /**
     * Exposed as a plain Supplier, so callers fetch the tab lazily and never touch the deferred
     * holder type.
     */
    public static final Supplier<CreativeModeTab> MAIN_TAB = CREATIVE_MODE_TABS.register("main", () ->
            CreativeModeTab.builder().title(Component.translatable("eternity.creativetab.main"))
                    .icon(() -> new ItemStack(ItemsRegistry.AMETHYST_SWORD.get()))
                    .displayItems((itemDisplayParameters, output) -> {
                        // Entries appear in the tab in the order of these accept calls; moving a
                        // line reorders the tab.
                        output.accept(ItemsRegistry.BOOK.get());
                        // The seven weapon entries pass through StarsManager.getMax before being
                        // added, unlike the rest, which go in as plain items.
                        output.accept(StarsManager.getMax(ItemsRegistry.AMETHYST_SWORD.get()));
                        output.accept(StarsManager.getMax(ItemsRegistry.CANDLE_SWORD.get()));
                        output.accept(StarsManager.getMax(ItemsRegistry.CARROT_BAT.get()));
                        output.accept(StarsManager.getMax(ItemsRegistry.GOLDEN_CARROT_BAT.get()));
                        output.accept(StarsManager.getMax(ItemsRegistry.ANCIENT_FORM.get()));
                        output.accept(StarsManager.getMax(ItemsRegistry.ANCIENT_SPARK.get()));
                        output.accept(StarsManager.getMax(ItemsRegistry.ANCIENT_CASCADE.get()));
                        // From here each item is added directly, giving its default stack.
                        output.accept(ItemsRegistry.AMETHYST_MORTAR.get());
                        output.accept(ItemsRegistry.CARROT_PLANT.get());
                        output.accept(ItemsRegistry.GOLDEN_CARROT_PLANT.get());
                        output.accept(ItemsRegistry.ANCIENT_BLADE.get());
                        output.accept(ItemsRegistry.ANCIENT_HANDLE.get());
                        output.accept(ItemsRegistry.ANCIENT_CASCADE_CORE.get());
                        output.accept(ItemsRegistry.ANCIENT_SPARK_CORE.get());
                        output.accept(ItemsRegistry.SHARD.get());
                        output.accept(ItemsRegistry.STABILIZED_SHARD.get());
                        output.accept(ItemsRegistry.GILDED_ARMOR.get());
                        output.accept(ItemsRegistry.COPPER_COIN.get());
                        output.accept(ItemsRegistry.PLATINUM_COIN.get());
                        output.accept(ItemsRegistry.GOLD_COIN.get());
                    }).build()
    );

}
