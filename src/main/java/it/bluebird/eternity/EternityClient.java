/*
 * Client-side wiring for the mod. The class annotation subscribes its static handlers to the mod
 * event bus on the client only, while init is called directly from the Eternity constructor. The
 * handlers register the amethyst sword's stage item property, the pig armor model layer and its
 * render layer on pigs, renderers for the mod's entities and block entities, a tooltip component
 * factory and a GUI overlay.
 */
package it.bluebird.eternity;

import it.bluebird.bluebirdlib.init.GeometryRegistry;
import it.bluebird.eternity.client.layers.CrystallizationLayer;
import it.bluebird.eternity.client.model.PigArmorModel;
import it.bluebird.eternity.client.renderer.block.AmethystSwordRenderer;
import it.bluebird.eternity.client.renderer.block.CarrotPlantRenderer;
import it.bluebird.eternity.client.renderer.block.GoldenCarrotPlantRenderer;
import it.bluebird.eternity.client.renderer.entity.PigArmorRenderer;
import it.bluebird.eternity.client.tooltip.StarTooltip;
import it.bluebird.eternity.client.tooltip.component.StarTooltipComponent;
import it.bluebird.eternity.entity.CascadeWaveEntity;
import it.bluebird.eternity.entity.ShardEntity;
import it.bluebird.eternity.entity.SparkMeteorEntity;
import it.bluebird.eternity.entity.SwordEntity;
import it.bluebird.eternity.entity.TropicalFrog;
import it.bluebird.eternity.entity.WaxLayerEntity;
import it.bluebird.eternity.registry.BlockEntityRegistry;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.EntityRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = Eternity.MODID, bus = EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class EternityClient {

    // Points the geometry registry at the eternity:geo resource folder; because it runs from the
    // mod constructor, this happens before any of the event handlers below fire.
    public static void init() {
        GeometryRegistry.registerGeometryFolder(ResourceLocation.fromNamespaceAndPath(Eternity.MODID, "geo"));
    }

    @SubscribeEvent
    public static void setupClient(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread, since setup events can run in
        // parallel with other mods' setup.
        event.enqueueWork(() -> {
            // The stage predicate reads the STAGE component, treating a missing one as 0, and caps
            // it at 8: a stack at stage 11 reports 8, and a stack without the component reports 0.
            ItemProperties.register(
                    ItemsRegistry.AMETHYST_SWORD.get(),
                    ResourceLocation.fromNamespaceAndPath(Eternity.MODID, "stage"),
                    (stack, world, entity, id) -> Math.min(8, stack.getOrDefault(DataComponentRegistry.STAGE, 0))
            );
        });
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Registers the pig armor model layer built by createBodyLayer, so the model is available
        // when PigArmorRenderer is attached in the AddLayers handler below.
        event.registerLayerDefinition(PigArmorModel.PIG_ARMOR_LAYER, PigArmorModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.AddLayers event) {
        EntityRenderer<Pig> renderer = event.getRenderer(EntityType.PIG);
        // The pattern check skips adding the layer when the pig renderer is absent or is not a
        // LivingEntityRenderer; the raw type lets the generic layer be constructed for it.
        if (renderer instanceof LivingEntityRenderer livingRenderer) {
            livingRenderer.addLayer(new PigArmorRenderer<>(livingRenderer));
        }
    }

    @SubscribeEvent
    public static void registerRenders(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityRegistry.SHARD.get(), ShardEntity.Renderer::new);
        event.registerEntityRenderer(EntityRegistry.SWORD.get(), SwordEntity.Renderer::new);
        event.registerEntityRenderer(EntityRegistry.WAX_LAYER.get(), WaxLayerEntity.Renderer::new);
        event.registerEntityRenderer(EntityRegistry.CASCADE_WAVE.get(), CascadeWaveEntity.Renderer::new);
        event.registerEntityRenderer(EntityRegistry.SPARK_METEOR.get(), SparkMeteorEntity.Renderer::new);
        event.registerEntityRenderer(EntityRegistry.TROPICAL_FROG.get(), TropicalFrog.Renderer::new);

        // These factories ignore the context and build a fresh renderer each time; they draw the
        // amethyst sword and carrot plant block entities, whose blocks use an animated entity
        // render shape instead of a block model.
        event.registerBlockEntityRenderer(BlockEntityRegistry.AMETHYST_SWORD.get(), context -> new AmethystSwordRenderer());
        event.registerBlockEntityRenderer(BlockEntityRegistry.CARROT_PLANT.get(), context -> new CarrotPlantRenderer());
        event.registerBlockEntityRenderer(BlockEntityRegistry.GOLDEN_CARROT_PLANT.get(), context -> new GoldenCarrotPlantRenderer());
    }

    @SubscribeEvent
    public static void onTooltipRegistry(RegisterClientTooltipComponentFactoriesEvent event) {
        // Maps StarTooltip data to StarTooltipComponent, which the client uses to draw that
        // tooltip entry.
        event.register(StarTooltip.class, StarTooltipComponent::new);
    }

    @SubscribeEvent
    public static void onOverlayRegistry(RegisterGuiLayersEvent event) {
        // registerBelowAll places the crystallization overlay beneath the other GUI layers.
        event.registerBelowAll(ResourceLocation.fromNamespaceAndPath(Eternity.MODID, "crystallization"), new CrystallizationLayer());
    }

}
