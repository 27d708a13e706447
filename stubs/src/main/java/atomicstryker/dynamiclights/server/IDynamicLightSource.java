// Stand-in for the Dynamic Lights mod's IDynamicLightSource: an entity that gives off light.
package atomicstryker.dynamiclights.server;

import net.minecraft.world.entity.Entity;

public interface IDynamicLightSource {
    Entity getAttachmentEntity();
    int getLightLevel();
}
