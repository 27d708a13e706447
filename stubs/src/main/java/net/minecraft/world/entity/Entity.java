// Stand-in for Minecraft's Entity: position, motion, box, synced data, save data, and block collision.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    public double xo, yo, zo;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private EntityDimensions dimensions;
    public int tickCount;
    public float fallDistance;
    public boolean noPhysics;
    private boolean onGround, noGravity, shiftKeyDown, sprinting;
    private float xRot, yRot;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private UUID uuid = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        // Only the subclass's values are defined here, while Minecraft first defines Entity's own,
        // such as the shared flags and air supply.
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public SynchedEntityData getEntityData() { return entityData; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }

    public void tick() { baseTick(); }

    public void baseTick() {
        // Burning deals no damage here and water does not put it out, while in Minecraft a burning
        // entity takes 1 damage every 20 ticks.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (isInLava() && !fireImmune()) {
            remainingFireTicks = Math.max(remainingFireTicks, 300);
            hurt(damageSources().lava(), 4);
        }
    }

    // Positions and motion.
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public float getEyeHeight() { return dimensions.height() * 0.85F; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public Vec3 getPosition(float partialTick) { return new Vec3(xo + (getX() - xo) * partialTick, yo + (getY() - yo) * partialTick, zo + (getZ() - zo) * partialTick); }
    public void setOldPosAndRot() { xo = getX(); yo = getY(); zo = getZ(); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = dimensions.makeBoundingBox(x, y, z);
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public AABB getBoundingBox() { return bb; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public float getYRot() { return yRot; }
    public void setXRot(float rot) { xRot = rot; }
    public void setYRot(float rot) { yRot = rot; }

    /** The unit vector the entity looks along. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double getRandomX(double scale) { return getX() + getBbWidth() * (2.0 * random.nextDouble() - 1.0) * scale; }
    public double getRandomY() { return getY() + getBbHeight() * random.nextDouble(); }
    public double getRandomZ(double scale) { return getZ() + getBbWidth() * (2.0 * random.nextDouble() - 1.0) * scale; }
    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public void refreshDimensions() {
        dimensions = getDimensions(Pose.STANDING);
        setPos(position);
    }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    protected double getDefaultGravity() { return 0; }
    public final double getGravity() { return getDefaultGravity(); }

    protected void applyGravity() {
        if (!isNoGravity()) setDeltaMovement(deltaMovement.add(0, -getGravity(), 0));
    }

    /** Moves by the given motion, stopped by the collision boxes of blocks. */
    public void move(MoverType type, Vec3 movement) {
        if (noPhysics) {
            setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
            return;
        }
        // Only block boxes stop the move here, while Minecraft also steps up ledges and collides
        // with the world border and some entities.
        Vec3 vec3 = this.collide(movement);
        setPos(getX() + vec3.x, getY() + vec3.y, getZ() + vec3.z);
        boolean stoppedVertically = movement.y != vec3.y;
        onGround = stoppedVertically && movement.y < 0;
        if (onGround) fallDistance = 0;
        else if (vec3.y < 0) fallDistance -= (float) vec3.y;
        setDeltaMovement(movement.x != vec3.x ? 0 : deltaMovement.x, stoppedVertically ? 0 : deltaMovement.y, movement.z != vec3.z ? 0 : deltaMovement.z);
    }

    protected Vec3 collide(Vec3 movement) {
        List<AABB> boxes = level.getBlockCollisions(bb.expandTowards(movement));
        AABB box = bb;
        double dy = movement.y;
        for (AABB b : boxes) dy = clipAxis(b, box, 1, dy);
        box = box.move(0, dy, 0);
        // X is always clipped before Z here, while Minecraft clips Z first when the Z motion is
        // the larger.
        double dx = movement.x;
        for (AABB b : boxes) dx = clipAxis(b, box, 0, dx);
        box = box.move(dx, 0, 0);
        double dz = movement.z;
        for (AABB b : boxes) dz = clipAxis(b, box, 2, dz);
        return new Vec3(dx, dy, dz);
    }

    /** How far box may travel by d along the axis before it touches the solid box s. */
    private static double clipAxis(AABB s, AABB box, int axis, double d) {
        double[] sMin = {s.minX, s.minY, s.minZ}, sMax = {s.maxX, s.maxY, s.maxZ}, bMin = {box.minX, box.minY, box.minZ}, bMax = {box.maxX, box.maxY, box.maxZ};
        for (int i = 0; i < 3; i++) if (i != axis && (bMax[i] <= sMin[i] || bMin[i] >= sMax[i])) return d;
        if (d > 0 && bMax[axis] <= sMin[axis]) return Math.min(d, sMin[axis] - bMax[axis]);
        if (d < 0 && bMin[axis] >= sMax[axis]) return Math.max(d, sMax[axis] - bMin[axis]);
        return d;
    }

    // Fluids and fire.
    public boolean isInWater() { return isInFluid(FluidTags.WATER); }
    public boolean isInLava() { return isInFluid(FluidTags.LAVA); }

    public boolean isEyeInFluid(TagKey<Fluid> tag) {
        BlockPos eye = BlockPos.containing(getX(), getEyeY(), getZ());
        FluidState fluid = level.getFluidState(eye);
        return fluid.is(tag) && getEyeY() < eye.getY() + fluid.getOwnHeight();
    }

    private boolean isInFluid(TagKey<Fluid> tag) {
        // Fluid contact is checked afresh on each call here, while Minecraft caches fluid heights
        // once per tick and also pushes the entity along flowing fluid.
        AABB box = bb.deflate(0.001);
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    FluidState fluid = level.getFluidState(new BlockPos(x, y, z));
                    if (fluid.is(tag) && y + fluid.getOwnHeight() >= box.minY) return true;
                }
        return false;
    }

    public boolean fireImmune() { return getType().fireImmune(); }
    public boolean isOnFire() { return !fireImmune() && remainingFireTicks > 0; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    // Life.
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public boolean isPickable() { return false; }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }

    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        // Here passengers keep riding and the vehicle is left for every reason, while Minecraft
        // dismounts all passengers and leaves the vehicle only when the entity is killed or
        // discarded.
        if (vehicle != null) stopRiding();
        level.entityRemoved(this);
    }

    public final void discard() { remove(RemovalReason.DISCARDED); }

    /** NeoForge: called when the entity leaves its level. */
    public void onRemovedFromLevel() {}

    public ItemEntity spawnAtLocation(ItemLike item) {
        // There is no empty-stack or client-side check here, while Minecraft returns null in those
        // cases.
        ItemEntity drop = new ItemEntity(level, getX(), getY(), getZ(), new ItemStack(item));
        drop.setDefaultPickUpDelay();
        level.addFreshEntity(drop);
        return drop;
    }

    public void gameEvent(Holder<GameEvent> event) { level.gameEvent(this, event, position); }

    // Riding.
    public boolean startRiding(Entity vehicle) {
        // Here the call refuses while already riding, while Minecraft dismounts first and asks the
        // vehicle whether it accepts the passenger.
        if (this.vehicle != null || vehicle == this) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.getFirst(); }
    public LivingEntity getControllingPassenger() { return null; }
    public boolean canControlVehicle() { return true; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    // Saving.
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // These keys differ from Minecraft, which saves a Pos list, the UUID as an int array, and
        // motion and rotation too.
        tag.putDouble("X", getX());
        tag.putDouble("Y", getY());
        tag.putDouble("Z", getZ());
        tag.putString("UUID", uuid.toString());
        tag.putInt("Fire", remainingFireTicks);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        setOldPosAndRot();
        if (tag.contains("UUID")) uuid = UUID.fromString(tag.getString("UUID"));
        remainingFireTicks = tag.getInt("Fire");
        readAdditionalSaveData(tag);
    }

    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) { return new ClientboundAddEntityPacket(this, entity); }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
