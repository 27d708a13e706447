// Stand-in for Minecraft's DamageSource: a kind of damage and the entities behind it.
package net.minecraft.world.damagesource;

import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity directEntity, causingEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageType type() { return type; }
    public Entity getEntity() { return causingEntity; }
    @Override public boolean equals(Object o) { return o instanceof DamageSource d && d.type.equals(type) && d.directEntity == directEntity && d.causingEntity == causingEntity; }
    @Override public int hashCode() { return Objects.hash(type, directEntity, causingEntity); }
    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
