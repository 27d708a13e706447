/*
 * Boots the game once, then checks in one test that loading the mod wired up everything it
 * declares. It walks every deferred register and asserts that each holder is bound. It then reads
 * back the creative tab, an item property, entity attributes and the client renderer, particle,
 * tooltip and GUI layer tables. It ends by checking that the mixins took effect and that the mixin
 * agent recorded no errors. Because all checks share one method, an early failure hides the later
 * ones.
 */
package it.bluebird.eternity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.client.renderer.entity.PigArmorRenderer;
import it.bluebird.eternity.client.tooltip.StarTooltip;
import it.bluebird.eternity.client.tooltip.component.StarTooltipComponent;
import it.bluebird.eternity.entity.TropicalFrog;
import it.bluebird.eternity.entity.base.IGildedPig;
import it.bluebird.eternity.registry.BlockEntityRegistry;
import it.bluebird.eternity.registry.BlocksRegistry;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.EffectsRegistry;
import it.bluebird.eternity.registry.EntityRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;
import it.bluebird.eternity.registry.ParticlesRegistry;
import it.bluebird.eternity.registry.TabsRegistry;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.MixinAgent;
import net.neoforged.neoforge.client.gui.ClientTooltipComponentManager;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class LoadingTest {
    static {
        // The static initialiser runs before any test; calling TestGame.boot() forces TestGame's
        // own class initialisation, which performs the load.
        TestGame.boot();
    }

    @Test
    void loadingRegistersEverythingAndAppliesTheMixins() {
        // Every entry of all eight registers must be bound after loading, and the holder id is the
        // failure message, so an unbound entry is named.
        Stream.of(ItemsRegistry.ITEMS, BlocksRegistry.BLOCKS, EntityRegistry.ENTITIES, EffectsRegistry.EFFECTS, ParticlesRegistry.PARTICLES,
                        BlockEntityRegistry.BLOCK_ENTITIES, DataComponentRegistry.DATA_COMPONENTS, TabsRegistry.CREATIVE_MODE_TABS)
                .flatMap(register -> register.getEntries().stream())
                .forEach(holder -> assertTrue(holder.isBound(), holder.getId().toString()));
        // This count must match the 21 paths listed for the tab below, so adding an item means
        // updating both places.
        assertEquals(21, ItemsRegistry.ITEMS.getEntries().size());

        List<ItemStack> tab = TabsRegistry.MAIN_TAB.get().getDisplayItems();
        assertEquals("Eternity", TabsRegistry.MAIN_TAB.get().getDisplayName().getString());
        // Display order is compared by registry path, so reordering the tab's contents fails here.
        assertEquals(List.of("book", "amethyst_sword", "candle_sword", "carrot_bat", "golden_carrot_bat", "ancient_form", "ancient_spark", "ancient_cascade",
                        "amethyst_mortar", "carrot_plant", "golden_carrot_plant", "ancient_blade", "ancient_handle", "ancient_cascade_core", "ancient_spark_core",
                        "shard", "stabilized_shard", "gilded_armor", "copper_coin", "platinum_coin", "gold_coin"),
                tab.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        // Stacks without a STARS component count as 0: the book and amethyst_mortar read 0, and
        // the seven items between them read 5.
        assertEquals(List.of(0, 5, 5, 5, 5, 5, 5, 5, 0), tab.subList(0, 9).stream().map(s -> s.getOrDefault(DataComponentRegistry.STARS, 0)).toList());

        ItemStack sword = new ItemStack(ItemsRegistry.AMETHYST_SWORD);
        ResourceLocation stage = ResourceLocation.fromNamespaceAndPath(Eternity.MODID, "stage");
        // Called with a null level, a null entity and seed 0, the stage property reads 0 for a
        // sword that has no STAGE component.
        assertEquals(0, ItemProperties.getProperty(sword, stage).call(sword, null, null, 0));
        sword.set(DataComponentRegistry.STAGE, 11);
        // A STAGE of 11 reads back as 8 through the property, not as the raw component value.
        assertEquals(8, ItemProperties.getProperty(sword, stage).call(sword, null, null, 0));

        // create builds the frog with its registered attributes without adding it to the level.
        TropicalFrog frog = EntityRegistry.TROPICAL_FROG.get().create(TestGame.serverLevel());
        assertEquals(125, frog.getMaxHealth());
        assertEquals(4, frog.getAttributeValue(Attributes.ATTACK_DAMAGE));

        Minecraft mc = Minecraft.getInstance();
        // Each registered entity type must have an entry in the client's renderer map, and the
        // failure message is its id.
        EntityRegistry.ENTITIES.getEntries().forEach(type -> assertTrue(mc.entityRenderers.containsKey(type.get()), type.getId().toString()));
        BlockEntityRegistry.BLOCK_ENTITIES.getEntries().stream().map(DeferredHolder::get).forEach(type -> assertTrue(BlockEntityRenderers.PROVIDERS.containsKey(type)));
        // The last layer on the vanilla pig renderer is the mod's armour layer, so it was appended
        // after the vanilla layers.
        assertInstanceOf(PigArmorRenderer.class, ((LivingEntityRenderer<?, ?>) mc.entityRenderers.get(EntityType.PIG)).getLayers().getLast());
        ParticlesRegistry.PARTICLES.getEntries().forEach(type -> assertTrue(mc.particleEngine.providers.containsKey(type.get())));
        // A StarTooltip must map to its client component through the tooltip component
        // registration.
        assertInstanceOf(StarTooltipComponent.class, ClientTooltipComponentManager.createClientTooltipComponent(new StarTooltip(sword)));
        // The crystallization overlay must be the first registered GUI layer.
        assertEquals(ResourceLocation.fromNamespaceAndPath(Eternity.MODID, "crystallization"), mc.guiLayers.layers.getFirst().name());
        // Both dependency mods must be present in the mod list.
        assertTrue(ModList.get().isLoaded("dynamiclights") && ModList.get().isLoaded("bluebirdlib"));

        // A plain vanilla Pig that implements IGildedPig shows that the pig mixin was applied.
        assertInstanceOf(IGildedPig.class, new Pig(EntityType.PIG, TestGame.serverLevel()));
        // Each of these nine classes is loaded and its methods are read before the error list is
        // checked below.
        for (Class<?> target : List.of(net.minecraft.world.entity.animal.Animal.class, net.minecraft.world.level.block.Block.class,
                net.minecraft.client.renderer.entity.BreezeRenderer.class, net.minecraft.world.level.block.entity.BrushableBlockEntity.class,
                net.minecraft.world.inventory.AbstractContainerMenu.class, net.minecraft.server.level.DistanceManager.class,
                net.minecraft.world.entity.animal.horse.AbstractHorse.class, net.minecraft.world.entity.Entity.class, net.minecraft.world.entity.animal.Rabbit.class)) {
            assertTrue(target.getDeclaredMethods().length > 0);
        }
        // The mixin agent must have recorded no errors by this point.
        assertEquals(List.of(), MixinAgent.errors());
    }
}
