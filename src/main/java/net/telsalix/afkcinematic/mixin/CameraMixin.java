/*
 * Runs at the end of each camera setup so an active cinematic can replace the vanilla view. It
 * passes the frame's partial tick to CinematicManager, then moves the camera to any current
 * placement. Otherwise, during an exit it blends from the vanilla pose toward the last placement.
 */
package net.telsalix.afkcinematic.mixin;

import net.telsalix.afkcinematic.CinematicManager;
import net.minecraft.client.Camera;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraMixin {

    @Shadow private boolean detached;

    @Shadow protected abstract void setPosition(Vec3 pos);
    @Shadow protected abstract void setRotation(float yaw, float pitch);

    /**
     * Injecting at RETURN lets these overrides replace the pose vanilla just computed, which
     * getPosition reads below.
     */
    @Inject(method = "setup", at = @At("RETURN"))
    private void afkcinematic$overrideCamera(BlockGetter level, Entity entity, boolean detached,
                                             boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        CinematicManager.setLastPartialTick(partialTick);
        CinematicManager.Placement placement = CinematicManager.placement(partialTick);
        if (placement != null) {
            // Cinematic active: put the camera at the current placement.
            this.detached = true;
            this.setRotation(placement.yaw(), placement.pitch());
            this.setPosition(placement.pos());
            return;
        }
        float blend = CinematicManager.exitBlend(partialTick);
        CinematicManager.Placement from = CinematicManager.exitFrom();
        // Without a blend or a stored placement, the vanilla pose stands.
        if (blend <= 0f || from == null) {
            return;
        }
        // Exit transition: blend from the camera's own position and rotation towards the last cinematic placement.
        Camera self = (Camera) (Object) this;
        Vec3 home = self.getPosition();
        float homeYaw = self.getYRot();
        float homePitch = self.getXRot();
        // Only while blend exceeds 0.15 does the camera stay detached.
        this.detached = blend > 0.15f;
        // rotLerp takes the shorter arc, so yaw 350 to 10 passes through 0.
        this.setRotation(
                Mth.rotLerp(blend, homeYaw, from.yaw()),
                Mth.lerp(blend, homePitch, from.pitch())
        );
        // Blend 0 keeps home; blend 1 reaches the cinematic position.
        this.setPosition(home.lerp(from.pos(), blend));
    }
}
