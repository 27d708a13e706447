// Stand-in for Minecraft's Path: the block positions a mob walks through to its target.
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;

public class Path {
    private final List<BlockPos> nodes;
    private int nextNodeIndex;

    public Path(List<BlockPos> nodes) { this.nodes = List.copyOf(nodes); }

    public BlockPos getTarget() { return nodes.getLast(); }
    public BlockPos getNextNodePos() { return nodes.get(nextNodeIndex); }
    public void advance() { nextNodeIndex++; }
    public boolean isDone() { return nextNodeIndex >= nodes.size(); }
}
