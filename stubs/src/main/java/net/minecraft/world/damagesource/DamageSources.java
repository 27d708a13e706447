// Stand-in for Minecraft's DamageSources: factory of the damage sources the mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public static final DamageType GENERIC = new DamageType("generic"), MAGIC = new DamageType("magic"), INDIRECT_MAGIC = new DamageType("indirectMagic"),
            LIGHTNING_BOLT = new DamageType("lightningBolt"), PLAYER_ATTACK = new DamageType("player"), MOB_ATTACK = new DamageType("mob"), EXPLOSION = new DamageType("explosion");
    public static final DamageType LAVA = new DamageType("lava");

    /**
     * Each call builds a new source, while Minecraft returns one cached instance for each source
     * without entities.
     */
    public DamageSource generic() { return new DamageSource(GENERIC, null, null); }
    public DamageSource magic() { return new DamageSource(MAGIC, null, null); }
    public DamageSource indirectMagic(Entity cause, Entity owner) { return new DamageSource(INDIRECT_MAGIC, cause, owner); }
    public DamageSource lightningBolt() { return new DamageSource(LIGHTNING_BOLT, null, null); }
    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER_ATTACK, player, player); }
    public DamageSource lava() { return new DamageSource(LAVA, null, null); }
    public DamageSource explosion(Entity source, Entity cause) { return new DamageSource(EXPLOSION, source, cause); }
}
