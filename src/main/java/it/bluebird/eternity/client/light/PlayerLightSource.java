/*
 * Gives server-side players dynamic light from what they hold or from burning, when the
 * dynamiclights mod is loaded. Each post-tick, a player's DynamicLight container is found or
 * created in a UUID map and its level is set from the brighter hand, or 15 while on fire. The
 * container is then added to or removed from DynamicLights as its level crosses zero. Dead and
 * logged-out players have their entry removed and their light disabled, so the map and the library
 * stay in step.
 */
package it.bluebird.eternity.client.light;

import atomicstryker.dynamiclights.server.DynamicLights;

import it.bluebird.eternity.utils.ForgeUtils;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class PlayerLightSource {
    /**
     * One container per player UUID; entries are added only on the server thread's tick path.
     */
    private final HashMap<UUID, DynamicLight> playerLightsMap = new HashMap<>();

    @SubscribeEvent
    public void playerTick(PlayerTickEvent.Post event) {
        if (!ForgeUtils.isModLoaded("dynamiclights"))
            return;
        Player player = event.getEntity();

        if (!player.level().isClientSide()) {
            if (player.isAlive()) {
                DynamicLight lightSourceContainer = playerLightsMap.get(player.getUUID());

                if (lightSourceContainer == null) {
                    lightSourceContainer = new DynamicLight();
                    lightSourceContainer.setPlayer(player);
                    playerLightsMap.put(player.getUUID(), lightSourceContainer);
                }

                int prevLight = lightSourceContainer.lightLevel;
                ItemStack item = ItemStack.EMPTY;

                int main = getLightFromItemStack(player.getItemInHand(InteractionHand.MAIN_HAND), event.getEntity().level());
                int off = getLightFromItemStack(player.getItemInHand(InteractionHand.OFF_HAND), event.getEntity().level());

                // Ties go to the main hand. With main 10 and off 10 the level is 10 from the main
                // hand; if both hands are 0, the level is 0.
                if (main >= off && main > 0) {
                    item = player.getItemInHand(InteractionHand.MAIN_HAND);
                    lightSourceContainer.lightLevel = main;
                } else if (off >= main && off > 0) {
                    item = player.getItemInHand(InteractionHand.OFF_HAND);
                    lightSourceContainer.lightLevel = off;
                } else {
                    lightSourceContainer.lightLevel = 0;
                }

                // If light has changed, reset light to 0. A player still burning keeps the fire's 15.
                if (prevLight != 0 && lightSourceContainer.lightLevel != prevLight && !(player.isOnFire() && prevLight == 15)) {
                    lightSourceContainer.lightLevel = 0;
                } else if (player.isOnFire()) {
                    lightSourceContainer.lightLevel = 15;
                }
                // The enabled flag makes addLightSource and removeLightSource run only on a
                // transition, not on every tick.
                if (!lightSourceContainer.enabled && lightSourceContainer.lightLevel > 0) {
                    enableLight(lightSourceContainer);
                } else if (lightSourceContainer.enabled && lightSourceContainer.lightLevel < 1) {
                    disableLight(lightSourceContainer);
                }
            } else {
                removeLight(player.getUUID());
            }
        }
    }

    // A player who leaves takes their light with them.
    @SubscribeEvent
    public void playerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        removeLight(event.getEntity().getUUID());
    }

    private void removeLight(UUID playerId) {
        // Removing a UUID that has no entry returns null, so calling this twice or for an unseen
        // player does nothing.
        DynamicLight lightSourceContainer = playerLightsMap.remove(playerId);
        if (lightSourceContainer != null) {
            disableLight(lightSourceContainer);
        }
    }

    private int getLightFromItemStack(ItemStack itemStack, Level level) {
        // Anything that does not implement IDynamicLightItem, including an empty hand, gives 0.
        if (itemStack.getItem() instanceof IDynamicLightItem item) {
            return item.getLightLevel(itemStack, level);
        }
        return 0;
    }

    private boolean checkPlayerWater(Player thePlayer) {
        return thePlayer.isEyeInFluid(FluidTags.WATER);
    }

    /**
     * Registration with the library and the enabled flag are always changed together, in both this
     * method and disableLight.
     */
    private void enableLight(DynamicLight container) {
        DynamicLights.addLightSource(container);
        container.enabled = true;
    }

    private void disableLight(DynamicLight container) {
        DynamicLights.removeLightSource(container);
        container.enabled = false;
    }
}
