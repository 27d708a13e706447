/*
 * Light source record handed to the dynamic lights library. It ties a player and a light level to
 * the library's light-source interface, and keeps an enabled flag for whether it is currently
 * registered there.
 */
package it.bluebird.eternity.client.light;

import atomicstryker.dynamiclights.server.IDynamicLightSource;

import lombok.Data;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

@Data
public class DynamicLight implements IDynamicLightSource {
    /**
     * Fields are package-private, so PlayerLightSource reads and writes them directly without the
     * accessors.
     */
    boolean enabled = false;
    Player player;
    int lightLevel = 0;

    @Override
    public Entity getAttachmentEntity() {
        return this.player;
    }

    @Override
    public int getLightLevel() {
        return this.lightLevel;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Player getPlayer() {
        return this.player;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setLightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
    }
}
