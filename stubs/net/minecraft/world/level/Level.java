// Stand-in for Minecraft's (client) Level: flat stone ground below y = 0 plus the blocks placed into it.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level implements BlockGetter {
    private final Set<BlockPos> placed = new HashSet<>();

    public void setBlock(BlockPos pos) {
        placed.add(pos);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return pos.y() < 0 || placed.contains(pos) ? BlockState.STONE : BlockState.AIR;
    }

    /** The y just above the highest solid block of the column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = 0;
        for (BlockPos pos : placed) {
            if (pos.x() == x && pos.z() == z) {
                top = Math.max(top, pos.y() + 1);
            }
        }
        return top;
    }

    /** Walks the ray block by block and stops where it enters the first solid one. */
    public HitResult clip(ClipContext ctx) {
        Vec3 from = ctx.from(), d = ctx.to().subtract(from);
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        double t = 0;
        while (t <= 1) {
            if (getBlockState(new BlockPos(x, y, z)) == BlockState.STONE) {
                return new HitResult(from.add(d.scale(t)), HitResult.Type.BLOCK);
            }
            double tx = next(from.x, d.x, x), ty = next(from.y, d.y, y), tz = next(from.z, d.z, z);
            t = Math.min(tx, Math.min(ty, tz));
            if (t == tx) {
                x += d.x > 0 ? 1 : -1;
            } else if (t == ty) {
                y += d.y > 0 ? 1 : -1;
            } else {
                z += d.z > 0 ? 1 : -1;
            }
        }
        return new HitResult(ctx.to(), HitResult.Type.MISS);
    }

    /** The ray's parameter where it leaves block {@code cell} along one axis. */
    private static double next(double start, double delta, int cell) {
        if (delta == 0) {
            return Double.POSITIVE_INFINITY;
        }
        return ((delta > 0 ? cell + 1 : cell) - start) / delta;
    }
}
