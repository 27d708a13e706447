// Stand-in for Minecraft's ServerEntity: the server's tracker of one entity.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

public record ServerEntity(Entity entity) {}
