/*
 * Mod entry point. Its constructor runs once at load with the mod event bus. It hooks the
 * common-setup listener, initialises the animation registry and attaches each deferred register
 * (items, blocks, entities, effects, particles, block entities, data components, creative tabs) to
 * the mod bus so their entries get registered. It also runs client-only setup on the physical
 * client, and subscribes a player light source to the game event bus only when the dynamiclights
 * mod is present.
 */
package it.bluebird.eternity;

import com.mojang.logging.LogUtils;

import it.bluebird.eternity.client.light.PlayerLightSource;
import it.bluebird.eternity.registry.AnimationRegistry;
import it.bluebird.eternity.registry.BlockEntityRegistry;
import it.bluebird.eternity.registry.BlocksRegistry;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.EffectsRegistry;
import it.bluebird.eternity.registry.EntityRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;
import it.bluebird.eternity.registry.ParticlesRegistry;
import it.bluebird.eternity.registry.TabsRegistry;
import it.bluebird.eternity.utils.ForgeUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(Eternity.MODID)
public class Eternity {
    public static final String MODID = "eternity";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stays null unless dynamiclights is loaded, in which case it holds the instance registered on
     * the game event bus.
     */
    private PlayerLightSource playerSelfLightSource = null;

    public Eternity(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        AnimationRegistry.init();

        ItemsRegistry.ITEMS.register(modEventBus);
        BlocksRegistry.BLOCKS.register(modEventBus);
        EntityRegistry.ENTITIES.register(modEventBus);
        EffectsRegistry.EFFECTS.register(modEventBus);
        ParticlesRegistry.PARTICLES.register(modEventBus);
        BlockEntityRegistry.BLOCK_ENTITIES.register(modEventBus);
        DataComponentRegistry.DATA_COMPONENTS.register(modEventBus);
        TabsRegistry.CREATIVE_MODE_TABS.register(modEventBus);

        // Checked so the client-only class is called only on the physical client, never on a
        // dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            EternityClient.init();
        }

        if (ForgeUtils.isModLoaded("dynamiclights")) {
            playerSelfLightSource = new PlayerLightSource();
            NeoForge.EVENT_BUS.register(playerSelfLightSource);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {

    }
}
