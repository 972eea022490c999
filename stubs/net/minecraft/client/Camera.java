// Stand-in for Minecraft's Camera: setup() puts it at the entity's eyes with the entity's rotation.
// CameraMixin is merged into this class by the launcher.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private static final double EYE_HEIGHT = 1.62;

    private boolean detached;
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot;

    public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        this.detached = detached;
        setRotation(entity.getYRot(), entity.getXRot());
        setPosition(entity.getPosition(partialTick).add(0, EYE_HEIGHT, 0));
    }

    protected void setPosition(Vec3 pos) {
        this.position = pos;
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public boolean isDetached() {
        return detached;
    }
}
