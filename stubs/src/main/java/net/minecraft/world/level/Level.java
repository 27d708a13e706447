// Stand-in for Minecraft's Level: block states, block entities and entities, ticked; sounds, particles and events are recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public abstract class Level implements BlockGetter {
    public static final int MIN_Y = -64, MAX_Y = 320;
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Event> levelEvents = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<Holder<GameEvent>> gameEvents = new ArrayList<>();

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public DamageSources damageSources() { return damageSources; }
    public MinecraftServer getServer() { return null; }

    /** One game tick: time moves on and every entity ticks, followed by its EntityTickEvent.Post. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            e.setOldPosAndRot();
            e.tickCount++;
            e.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
        }
    }

    // Blocks.
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= MIN_Y && pos.getY() < MAX_Y; }
    /**
     * The range is ignored, so only the centre position is checked; NeoForge checks every chunk
     * within the range.
     */
    public boolean isAreaLoaded(BlockPos pos, int range) { return isLoaded(pos); }
    /**
     * Unset positions and positions outside the height bounds both give plain air; Minecraft gives
     * void air outside the build height.
     */
    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public Set<BlockPos> getBlockPositions() { return Set.copyOf(blocks.keySet()); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /** Replaces the state, letting the old state react to its removal, and gives a block entity to a block that holds one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour updates or client sync happen, and the new
        // state's onPlace is not called, unlike Minecraft.
        BlockState old = getBlockState(pos);
        if (!isLoaded(pos) || old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        old.onRemove(this, pos, state, false);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock holder && (be = holder.newBlockEntity(pos, state)) != null) setBlockEntity(be);
        return true;
    }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** Sky light: 15 where no solid block stands above, else 0. */
    public int getRawBrightness(BlockPos pos, int darkening) { return Math.max(0, (canSeeSky(pos) ? 15 : 0) - darkening); }

    public boolean canSeeSky(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(e -> e.getKey().getX() == pos.getX() && e.getKey().getZ() == pos.getZ() && e.getKey().getY() > pos.getY() && e.getValue().blocksMotion());
    }

    public List<AABB> getBlockCollisions(AABB box) {
        List<AABB> out = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX) - 1; x <= Math.floor(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY) - 1; y <= Math.floor(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ) - 1; z <= Math.floor(box.maxZ); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    VoxelShape shape = getBlockState(p).getCollisionShape(this, p);
                    if (!shape.isEmpty()) out.add(shape.bounds().move(p));
                }
        return out;
    }

    /** The first block whose collision box the segment enters. */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        int steps = (int) Math.ceil(d.length() / 0.05) + 1;
        Set<BlockPos> seen = new HashSet<>();
        for (int i = 0; i <= steps; i++) {
            BlockPos p = BlockPos.containing(from.add(d.scale((double) i / steps)));
            if (!seen.add(p)) continue;
            VoxelShape shape = getBlockState(p).getCollisionShape(this, p);
            if (shape.isEmpty()) continue;
            AABB box = shape.bounds().move(p);
            Optional<Vec3> at = box.clip(from, to);
            if (at.isPresent()) return new BlockHitResult(at.get(), faceOf(box, at.get()), p, false);
        }
        // A miss always faces UP here; Minecraft picks the face nearest to the reversed ray.
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }

    private static Direction faceOf(AABB b, Vec3 v) {
        double[] gaps = {v.y - b.minY, b.maxY - v.y, v.z - b.minZ, b.maxZ - v.z, v.x - b.minX, b.maxX - v.x};
        int best = 0;
        for (int i = 1; i < 6; i++) if (Math.abs(gaps[i]) < Math.abs(gaps[best])) best = i;
        return Direction.values()[best];
    }

    // Entities.
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    /** Called by an entity as it is removed. */
    public void entityRemoved(Entity entity) {
        if (entities.remove(entity)) entity.onRemovedFromLevel();
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }
    public Entity getEntity(UUID id) { return entities.stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    // Effects that players see or hear, recorded.
    public void playSound(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The excepted player is ignored and the sound is only recorded; Minecraft plays it to
        // nearby players other than that one.
        sounds.add(new Sound(sound, source, at.position(), volume, pitch));
    }

    public void playSound(Player except, BlockPos at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, Vec3.atCenterOf(at), volume, pitch));
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, new Vec3(x, y, z), new Vec3(dx, dy, dz)));
    }

    public void levelEvent(Player except, int type, BlockPos pos, int data) { levelEvents.add(new Event(type, pos, data)); }
    public void gameEvent(Entity entity, Holder<GameEvent> event, Vec3 pos) { gameEvents.add(event); }

    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Only recorded; no block or entity is touched, unlike Minecraft, which breaks blocks and
        // damages entities.
        Explosion explosion = new Explosion(source, new Vec3(x, y, z), radius, interaction);
        explosions.add(explosion);
        return explosion;
    }

    public record Sound(SoundEvent sound, SoundSource source, Vec3 pos, float volume, float pitch) {}
    public record Particle(ParticleOptions options, Vec3 pos, Vec3 speed) {}
    public record Event(int type, BlockPos pos, int data) {}
    public record Explosion(Entity source, Vec3 pos, float radius, ExplosionInteraction interaction) {}

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
}
