// Stand-in for Minecraft's BlockState: a block is either solid (stone) or air.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public enum BlockState {
    AIR, STONE;

    public boolean isSolidRender(BlockGetter level, BlockPos pos) {
        return this == STONE;
    }
}
