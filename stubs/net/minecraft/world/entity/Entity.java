// Stand-in for Minecraft's Entity: a position and rotation in a level, remembered over the last tick.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private Vec3 pos;
    private Vec3 oldPos;
    private float yRot, xRot;

    public Entity(Level level, Vec3 pos) {
        this.level = level;
        this.pos = this.oldPos = pos;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return pos;
    }

    public double getX() {
        return pos.x;
    }

    public double getY() {
        return pos.y;
    }

    public double getZ() {
        return pos.z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /** The position interpolated between the last two ticks. */
    public Vec3 getPosition(float partialTick) {
        return oldPos.lerp(pos, partialTick);
    }

    public void setPos(Vec3 pos) {
        this.pos = pos;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Called at the start of each tick, as the game does, so the last tick's position is kept. */
    public void tick() {
        oldPos = pos;
    }
}
