// Stand-in for Minecraft's HitResult: where a ray through the world stopped, and whether it hit a block.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { MISS, BLOCK }

    private final Vec3 location;
    private final Type type;

    public HitResult(Vec3 location, Type type) {
        this.location = location;
        this.type = type;
    }

    public Vec3 getLocation() {
        return location;
    }

    public Type getType() {
        return type;
    }
}
