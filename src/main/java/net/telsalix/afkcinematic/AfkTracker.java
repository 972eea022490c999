package net.telsalix.afkcinematic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

/**
 * Tracks how long the player has gone without moving, turning the camera or touching anything.
 */
public final class AfkTracker {
    // Movement below this (squared distance) is treated as noise.
    private static final double MOVE_EPSILON_SQR = 0.0001;
    // Camera turns smaller than this are treated as noise.
    private static final float LOOK_EPSILON = 0.05F;

    /**
     * Counted in client ticks and compared against Config.afkTicks() to start the cinematic.
     */
    private static int idleTicks;
    /**
     * Stays false until the first snapshot after a reset, so a position from before the reset or
     * from another world is never compared.
     */
    private static boolean primed;
    private static double lastX, lastY, lastZ;
    private static float lastYaw, lastPitch;

    private AfkTracker() {
    }

    public static int idleTicks() {
        return idleTicks;
    }

    public static void reset() {
        idleTicks = 0;
        primed = false;
    }

    /** The player did something: restart the idle count and leave the cinematic. */
    public static void poke() {
        reset();
        CinematicManager.stop();
    }

    public static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) {
            reset();
            return;
        }

        // A camera we placed ourselves is not the player: never count it.
        if (CinematicManager.isActive()) {
            return;
        }

        // Any open screen (inventory, pause, chat) is the player doing something.
        if (mc.screen != null) {
            reset();
            return;
        }

        if (!primed) {
            snapshot(player);
            primed = true;
            idleTicks = 0;
            return;
        }

        double dx = player.getX() - lastX;
        double dy = player.getY() - lastY;
        double dz = player.getZ() - lastZ;
        // Yaw uses the wrapped difference, so crossing the ±180 seam is not a turn; pitch is
        // compared directly.
        boolean moved = dx * dx + dy * dy + dz * dz > MOVE_EPSILON_SQR
                || Math.abs(Mth.degreesDifference(lastYaw, player.getYRot())) > LOOK_EPSILON
                || Math.abs(lastPitch - player.getXRot()) > LOOK_EPSILON;

        // Re-snapshotting every tick compares each tick with the previous one, so drift below the
        // thresholds on every tick still counts as idle.
        snapshot(player);

        if (moved) {
            idleTicks = 0;
            return;
        }

        idleTicks++;
        // If start() declines, the count keeps growing and start() is retried on each tick.
        if (idleTicks >= Config.afkTicks()) {
            CinematicManager.start();
        }
    }

    private static void snapshot(LocalPlayer player) {
        lastX = player.getX();
        lastY = player.getY();
        lastZ = player.getZ();
        lastYaw = player.getYRot();
        lastPitch = player.getXRot();
    }
}
