// Stand-in for Minecraft's Heightmap: only the heightmap type the mod asks for.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types { MOTION_BLOCKING }
}
