package net.telsalix.afkcinematic;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Owns the lifecycle of the cinematic: camera placement, shots, fades and music.
 * Everything here runs on the client.
 */
public final class CinematicManager {
    // Fade to black around each cut.
    private static final float CUT_FADE_TICKS = 4F;
    // Separate, longer fade for the intro, so entering the cinematic never looks like a flash
    private static final float INTRO_FADE_TICKS = 14F;
    // The bars slide in over this many ticks
    private static final float BAR_TICKS = 16F;
    /**
     * Eight directions, 45 degrees apart, are tried around the player for each arm length.
     */
    private static final int SEARCH_DIRECTIONS = 8;
    // Each entry shortens the arm to pull the camera closer to the player.
    private static final double[] DISTANCE_STEPS = {1.0, 0.72, 0.45, 0.25};
    /**
     * Free distance in blocks that the lens needs in front of it before the off-centre framing is
     * used.
     */
    private static final double MIN_LENS_CLEARANCE = 2.5;
    /**
     * Landscape shots need this much clear view, in blocks, along their look direction.
     */
    private static final double MIN_VISTA_CLEARANCE = 12.0;
    private static final RandomSource RANDOM = RandomSource.create();
    /**
     * Built once from the viewpoint list. pickViewpoint falls back to subjects when the landscape
     * pool is empty.
     */
    private static final List<Viewpoint> SUBJECT_POOL = Arrays.stream(Viewpoint.values())
            .filter(v -> v.kind() == Viewpoint.Kind.SUBJECT).toList();
    private static final List<Viewpoint> LANDSCAPE_POOL = Arrays.stream(Viewpoint.values())
            .filter(v -> v.kind() == Viewpoint.Kind.LANDSCAPE).toList();

    private static boolean active;
    /** Winding down after stop(): the camera slides back to the player. */
    private static boolean exiting;
    /**
     * Where the camera was when stop() ran; the return blends from it.
     */
    private static Placement exitFrom;
    private static int exitTicks;
    private static int exitDuration;
    /** FOV captured when the exit started, or -1 for none. */
    private static double exitFov = -1.0;
    /**
     * Ticks since start(). Drives shot timing, the intro fade and the bar slide-in.
     */
    private static int ticks;
    private static int shotCount;
    private static CameraMode mode = CameraMode.ANGLES;
    /**
     * When set, placement() returns it unchanged. FIXED and viewpoint shots set it; CINEMATIC
     * moves leave it null.
     */
    private static Placement frozen;

    private static Viewpoint viewpoint;

    private static ShotType shotType;
    private static float shotBaseAngle;

    private static int shotStartTick;
    private static int shotDuration;
    private static String shotName = "";
    private static SoundInstance music;
    private static CameraType savedCameraType;
    private static float lastPartialTick;
    /**
     * Player pose at start(). clientTick ends the cinematic when the player strays from it.
     */
    private static Vec3 anchorPos = Vec3.ZERO;
    private static float anchorYaw;
    private static float anchorPitch;

    private CinematicManager() {
    }

    public static boolean isActive() {
        return active;
    }

    public static String currentShotName() {
        return shotName;
    }

    /** 1-based shot number, for the title card. */
    public static int shotNumber() {
        return shotCount;
    }

    public static float lastPartialTick() {
        return lastPartialTick;
    }

    public static void setLastPartialTick(float partialTick) {
        lastPartialTick = partialTick;
    }

    /* ------------------------------------------------------------------ control */

    public static void start() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (active || player == null || mc.level == null) {
            return;
        }
        // Runs only with an integrated single-player server, unless the config allows servers.
        if (!Config.ON_SERVERS.get() && !mc.hasSingleplayerServer()) {
            return;
        }

        active = true;
        // A start during the glide back ends that exit first, with its theme.
        finishExit();
        // Zeroed before nextShot, so the first shot starts at tick 0 together with the intro fade
        // and the bars.
        ticks = 0;
        shotCount = 0;
        // Read once per cinematic; changing the config mid-cinematic takes effect only next time.
        mode = Config.CAMERA_MODE.get();
        anchorPos = player.position();
        anchorYaw = player.getYRot();
        anchorPitch = player.getXRot();

        // Switch to third person so the player model is rendered; the old type is restored on stop.
        savedCameraType = mc.options.getCameraType();
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);

        // Cleared so the first pick is not excluded by the previous cinematic's last shot.
        viewpoint = null;
        shotType = null;
        nextShot(player);
        ShaderEffect.enable(Config.GRADE.get());

        if (Config.PLAY_MUSIC.get()) {
            // Stop vanilla music so the theme plays alone.
            mc.getMusicManager().stopPlaying();
            music = new SimpleSoundInstance(
                    ResourceLocation.fromNamespaceAndPath(AfkCinematic.MOD_ID, "afk_theme"),
                    SoundSource.MASTER,
                    Config.MUSIC_VOLUME.get().floatValue(),
                    1.0F,
                    RandomSource.create(),
                    Config.LOOP_MUSIC.get(),
                    0,
                    SoundInstance.Attenuation.NONE,
                    0.0, 0.0, 0.0,
                    true // relative to the listener, unaffected by the player moving
            );
            // Stopped in finishExit() rather than in stop(), so the theme keeps playing through
            // the return.
            mc.getSoundManager().play(music);
        }
    }

    public static void stop() {
        if (!active) {
            return;
        }
        // The outro starts wherever the camera is now, that is what makes the move seamless.
        Placement last = frozen != null ? frozen : placement(lastPartialTick);
        // The cinematic FOV unwinds on the same curve as the move.
        double lastFov = currentFov();
        active = false;
        viewpoint = null;
        shotType = null;
        frozen = null;

        Minecraft mc = Minecraft.getInstance();

        if (savedCameraType != null) {
            mc.options.setCameraType(savedCameraType);
            savedCameraType = null;
        }
        ShaderEffect.disable();

        int duration = Config.returnTicks();
        // A null placement or a return of 0 ticks skips the blend and hands the camera back at
        // once.
        if (last != null && duration > 0) {
            // Blend the camera and FOV back to the player over the return duration.
            exiting = true;
            exitFrom = last;
            exitTicks = 0;
            exitDuration = duration;
            exitFov = lastFov;
        } else {
            finishExit();
        }

        // Restarts the idle count, so another cinematic needs a full afkTicks of stillness.
        AfkTracker.reset();
    }

    /** Stops immediately, without the return blend. */
    public static void abort() {
        // If the cinematic is already inactive, stop() does nothing, but finishExit() still ends a
        // running exit and its music.
        stop();
        finishExit();
    }

    /** The last overridden frame is out: from now on the vanilla camera and FOV are the player's. */
    private static void finishExit() {
        exiting = false;
        exitFrom = null;
        exitTicks = 0;
        exitFov = -1.0;

        if (music != null) {
            Minecraft.getInstance().getSoundManager().stop(music);
            music = null;
        }
    }

    public static boolean isExiting() {
        return exiting;
    }

    /** Anything rendered by us: the fade, the bars, the title card. */
    public static boolean isVisible() {
        return active || exiting;
    }

    /** 1 at the cut of the outro, 0 at the exact handoff. Only meaningful while exiting. */
    public static float exitBlend(float partialTick) {
        if (!exiting || exitDuration <= 0) {
            return 0;
        }
        float t = Mth.clamp((exitTicks + partialTick) / exitDuration, 0, 1);
        // Smoothstep, which eases out of and into the move. At t = 0.25 it gives 1 - 0.15625 =
        // 0.84375; at 0.5, exactly 0.5.
        return 1F - t * t * (3F - 2F * t);
    }

    /** The placement the return blends from. Only meaningful while exiting. */
    public static Placement exitFrom() {
        return exitFrom;
    }

    /** FOV the return blends from, or below 0 for none. */
    public static double exitFov() {
        return exitFov;
    }

    /* ------------------------------------------------------------------ per tick */

    public static void clientTick(Minecraft mc) {
        if (exiting) {
            // Counted before the active check, because active is already false during the exit.
            exitTicks++;
            // Also ends the exit if the world vanished under us.
            if (exitTicks >= exitDuration || mc.player == null || mc.level == null) {
                finishExit();
            }
        }

        if (!active) {
            return;
        }

        LocalPlayer player = mc.player;
        if (player == null || mc.level == null || player.isDeadOrDying()) {
            // Death or a missing world skips the return blend.
            abort();
            return;
        }

        // An open screen or any real movement hands the camera back.
        if (mc.screen != null) {
            stop();
            return;
        }
        // Compared with the pose at start: more than 0.35 blocks of travel, or more than 3 degrees
        // of combined yaw and pitch turn, ends it.
        if (player.position().distanceToSqr(anchorPos) > 0.35 * 0.35
                || Math.abs(Mth.degreesDifference(anchorYaw, player.getYRot())) + Math.abs(anchorPitch - player.getXRot()) > 3) {
            stop();
            return;
        }

        ticks++;
        if (mode == CameraMode.FIXED) {
            // A fixed camera never cuts, so shot timing is skipped.
            return;
        }

        // Cuts once the elapsed ticks reach the duration rolled at the last cut.
        if (ticks - shotStartTick >= shotDuration) {
            nextShot(player);
        }
    }

    private static void nextShot(LocalPlayer player) {
        shotStartTick = ticks;
        shotDuration = Config.shotTicks();
        // Also incremented for the first shot, so the counter starts at 1.
        shotCount++;

        switch (mode) {
            case CINEMATIC -> {
                ShotType[] all = ShotType.values();
                ShotType next;
                do {
                    next = all[RANDOM.nextInt(all.length)];
                } while (all.length > 1 && next == shotType);

                shotType = next;
                // A random orbit start, so repeated shot types begin from a different side.
                shotBaseAngle = RANDOM.nextFloat() * 360.0F;
                shotName = next.displayName();
                // Cleared so placement() computes the moving camera on each frame.
                frozen = null;
            }
            case FIXED -> {
                // Fixed offset from the player's facing
                Vec3 feet = player.position();
                Vec3 target = feet.add(0, 1.1, 0);

                // An offset of 0 puts the camera directly behind the player: yaw 0 faces +Z and
                // the camera sits at -Z.
                double angle = Math.toRadians(player.getYRot() + Config.FIXED_ANGLE.get());
                double distance = Config.FIXED_DISTANCE.get();
                Vec3 camera = new Vec3(
                        feet.x + Math.sin(angle) * distance,
                        feet.y + Config.FIXED_HEIGHT.get(),
                        feet.z - Math.cos(angle) * distance
                );
                // Pulled back towards the target if a block is in the way, then aimed at it.
                frozen = aim(clipToWorld(player, target, camera), target);
                shotName = "Fixed";
            }
            default -> {
                // Never the same viewpoint twice in a row.
                Viewpoint next = pickViewpoint();
                viewpoint = next;
                shotName = next.displayName();
                // Solve the position only at a cut, then keep it.
                frozen = resolve(player, next);
            }
        }
    }

    /**
     * Rolls for a landscape shot, then picks a viewpoint different from the last one.
     */
    private static Viewpoint pickViewpoint() {
        boolean wantLandscape = RANDOM.nextDouble() < Config.LANDSCAPE_CHANCE.get();
        List<Viewpoint> pool = wantLandscape ? LANDSCAPE_POOL : SUBJECT_POOL;
        if (pool.isEmpty()) {
            // No landscape viewpoints: fall back to subject shots.
            pool = SUBJECT_POOL;
        }

        Viewpoint best = pool.get(RANDOM.nextInt(pool.size()));
        // Up to 12 retries. The first candidate that differs from the previous viewpoint and from
        // its scale wins; otherwise the last differing one is kept.
        for (int attempt = 0; attempt < 12; attempt++) {
            Viewpoint candidate = pool.get(RANDOM.nextInt(pool.size()));
            if (candidate == viewpoint) {
                continue; // never the same one twice in a row
            }
            best = candidate;
            // Prefer a different scale from the previous shot.
            if (viewpoint == null || candidate.scale() != viewpoint.scale()) {
                break;
            }
        }
        return best;
    }

    /**
     * FOV of the current viewpoint, or below 0 when this shot leaves it untouched.
     */
    public static double currentFov() {
        return active && viewpoint != null ? viewpoint.fov() : -1;
    }

    private static Placement resolve(LocalPlayer player, Viewpoint vp) {
        if (vp.kind() == Viewpoint.Kind.LANDSCAPE) {
            return resolveLandscape(player, vp);
        }

        Vec3 feet = player.position();
        // Aim at the viewpoint's look height above the feet.
        Vec3 target = feet.add(0, vp.lookHeight(), 0);
        // ±15 degrees of jitter, so the same viewpoint does not always frame identically.
        float jitter = RANDOM.nextFloat() * 30.0F - 15.0F;

        Placement fallback = null; // farthest free position, used when none can see the target
        double fallbackDistance = -1.0;
        // The full arm length is tried in all eight directions before any shorter arm.
        for (double step : DISTANCE_STEPS) {
            for (int i = 0; i < SEARCH_DIRECTIONS; i++) {
                double degrees = player.getYRot() + vp.angle() + jitter + i * (360.0 / SEARCH_DIRECTIONS);
                Vec3 candidate = position(player, vp, feet, degrees, step);
                if (isInsideBlock(player, candidate)) {
                    continue;
                }
                // The first candidate with a clear line to the target wins.
                if (canSee(player, candidate, target)) {
                    return frame(player, aim(candidate, target), vp);
                }
                // Otherwise, the farthest free candidate is kept as the fallback.
                double reach = candidate.distanceTo(target);
                if (reach > fallbackDistance) {
                    fallbackDistance = reach;
                    fallback = frame(player, aim(candidate, target), vp);
                }
            }
        }

        if (fallback == null) {
            // Every candidate is inside a block: move in close to the player.
            Vec3 close = clipToWorld(player, target, position(player, vp, feet, player.getYRot() + vp.angle(), 0.2));
            return frame(player, aim(close, target), vp);
        }
        return fallback;
    }

    /**
     * Landscape shots look away from the player, out over the terrain, and need a clear vista.
     */
    private static Placement resolveLandscape(LocalPlayer player, Viewpoint vp) {
        Vec3 feet = player.position();
        // Wider jitter than for subject shots: ±30 degrees.
        float jitter = RANDOM.nextFloat() * 60.0F - 30.0F;
        for (int i = 0; i < SEARCH_DIRECTIONS; i++) {
            double degrees = player.getYRot() + vp.angle() + jitter + i * (360.0 / SEARCH_DIRECTIONS);
            Vec3 candidate = position(player, vp, feet, degrees, 1.0);
            if (isInsideBlock(player, candidate)) {
                continue;
            }
            double rad = Math.toRadians(degrees);
            // The aim convention applied to the outward arm direction (sin, -cos), so the camera
            // faces away from the player.
            float yaw = (float) (Math.toDegrees(Math.atan2(-Math.cos(rad), Math.sin(rad))) - 90.0);
            float pitch = (float) vp.landscapePitch();
            // Checked along the actual look direction, pitch included.
            if (viewClearance(player, candidate, yaw, pitch, MIN_VISTA_CLEARANCE) >= MIN_VISTA_CLEARANCE) {
                return new Placement(candidate, yaw, pitch, 0.0F);
            }
        }

        // No clear vista found: look out from high above the player.
        Vec3 above = feet.add(0, Math.max(vp.height(), 20.0), 0);
        return new Placement(above, player.getYRot(), (float) vp.landscapePitch(), 0.0F);
    }

    /**
     * Framed like a photograph rather than like a shot list.
     * <p>
     * The aim is shifted sideways by a random side, so the player sits off-centre with the world
     * opening up on the other side. Steep shots are left centred.
     */
    private static Placement compose(Placement p, Viewpoint vp) {
        if (Math.abs(p.pitch()) > 55F) {
            return p;
        }
        float side = RANDOM.nextBoolean() ? 1F : -1F;
        // For example, an fov of 70 shifts the yaw 8.4 degrees to a random side and the pitch 3.15
        // degrees upward, since negative pitch looks up.
        float yawOffset = (float) (vp.fov() * 0.12) * side;
        float pitchOffset = (float) (-vp.fov() * 0.045);
        return new Placement(p.pos(), p.yaw() + yawOffset, p.pitch() + pitchOffset, p.roll());
    }

    /**
     * Uses the off-centre framing only if the lens keeps enough clearance in that direction:
     * swinging the aim outward can face a wall that the centred aim did not.
     */
    private static Placement frame(LocalPlayer player, Placement centred, Viewpoint vp) {
        Placement framed = compose(centred, vp);
        if (viewClearance(player, framed.pos(), framed.yaw(), framed.pitch(), MIN_LENS_CLEARANCE)
                >= MIN_LENS_CLEARANCE) {
            return framed;
        }
        return centred;
    }

    private static Vec3 position(LocalPlayer player, Viewpoint vp, Vec3 feet, double degrees, double distanceFactor) {
        double angle = Math.toRadians(degrees);
        // distanceFactor is one of DISTANCE_STEPS, or 0.2 for the last resort.
        double distance = vp.distance() * distanceFactor;
        double x = feet.x + Math.sin(angle) * distance;
        double z = feet.z - Math.cos(angle) * distance;

        double y;
        if (vp.onTerrain()) {
            // MOTION_BLOCKING counts leaves and water, so the camera stays above them.
            int surface = player.level().getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(x), Mth.floor(z));
            // At least 1.5 above the feet, even when the ground under the camera is lower.
            y = Math.max(surface + vp.height(), feet.y + 1.5);
        } else {
            // Height scales with the arm, so a shortened arm keeps the same elevation angle.
            y = feet.y + vp.height() * distanceFactor;
        }
        return new Vec3(x, y, z);
    }

    /**
     * Free length from {@code pos} in the given view direction, in blocks, capped at {@code max}.
     */
    private static double viewClearance(LocalPlayer player, Vec3 pos, float yaw, float pitch, double max) {
        Vec3 end = pos.add(viewVector(yaw, pitch).scale(max));
        HitResult hit = player.level().clip(new ClipContext(pos, end,
                ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE, player));
        // A miss means the whole length up to max is clear.
        return hit.getType() == HitResult.Type.MISS ? max : hit.getLocation().distanceTo(pos);
    }

    /**
     * The vanilla look direction for an absolute rotation, flipped pitch sign included.
     */
    private static Vec3 viewVector(float yaw, float pitch) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        double cosPitch = Math.cos(p);
        // Yaw 0 gives +Z, and positive pitch gives negative Y.
        return new Vec3(Math.sin(y) * cosPitch, -Math.sin(p), Math.cos(y) * cosPitch);
    }

    /**
     * True when no block lies between camera and target; fluids are ignored.
     */
    private static boolean canSee(LocalPlayer player, Vec3 camera, Vec3 target) {
        return player.level().clip(new ClipContext(camera, target,
                        ClipContext.Block.VISUAL,
                        ClipContext.Fluid.NONE, player))
                .getType() == HitResult.Type.MISS;
    }

    private static boolean isInsideBlock(LocalPlayer player, Vec3 pos) {
        // Only the block holding the point is checked, and only blocks whose isSolidRender is true
        // count.
        BlockPos block = BlockPos.containing(pos);
        return player.level().getBlockState(block).isSolidRender(player.level(), block);
    }

    /* ------------------------------------------------------------------ placement */

    /**
     * Null whenever we must NOT touch the camera.
     */
    public static Placement placement(float partialTick) {
        if (!active) {
            // Also null during the exit; exitFrom() and exitBlend() drive the return instead.
            return null;
        }

        if (frozen != null) {
            return frozen;
        }

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (shotType == null || player == null || mc.level == null) {
            return null;
        }

        // Sample at the actual frame time to make the movement on the shot fluid.

        float elapsed = ticks - shotStartTick + partialTick;
        // Clamped so a frame past the shot's end holds the last pose instead of extrapolating.
        float t = Mth.clamp(elapsed / shotDuration, 0F, 1F);

        ShotType.Frame f = shotType.frame(t);

        // The camera orbits the player, looking at a point above the feet.
        Vec3 feet = player.getPosition(partialTick);
        double angle = Math.toRadians(shotBaseAngle + f.angleOffsetDeg());

        Vec3 target = feet.add(0, f.lookHeight(), 0);
        Vec3 camera = feet.add(Math.cos(angle) * f.radius(), f.height(), Math.sin(angle) * f.radius());

        return aim(clipToWorld(player, target, camera), target).withRoll(f.roll());
    }

    /**
     * Rotation that looks from {@code camera} at {@code target}, in vanilla's sign convention.
     */
    private static Placement aim(Vec3 camera, Vec3 target) {
        Vec3 d = target.subtract(camera);
        double horizontal = Math.sqrt(d.x * d.x + d.z * d.z);

        // yaw 0 = south (+Z); positive pitch looks down.
        float yaw = (float) (Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0);
        // A target above the camera gives a negative pitch.
        float pitch = (float) -Math.toDegrees(Math.atan2(d.y, horizontal));

        // Roll is applied afterwards via withRoll.
        return new Placement(camera, yaw, pitch, 0.0F);
    }

    /**
     * Pulls {@code to} back towards {@code from} when a block lies between them, keeping a small margin.
     */
    private static Vec3 clipToWorld(Entity player, Vec3 from, Vec3 to) {
        HitResult hit = player.level().clip(new ClipContext(
                from, to,
                ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE,
                player
        ));
        if (hit.getType() == HitResult.Type.MISS) {
            return to;
        }

        Vec3 dir = to.subtract(from);
        double length = dir.length();
        // A near-zero vector would make the division below blow up.
        if (length < 1.0E-4) {
            return to;
        }
        // Stops 0.35 short of the hit, but never closer than 0.55 to from. For example, a hit 2.0
        // away leaves 1.65.
        double allowed = Mth.clamp(hit.getLocation().distanceTo(from) - 0.35, 0.55, length);
        return from.add(dir.scale(allowed / length));
    }

    /**
     * Between 0 and 1: how opaque the black overlay in front of the lens should be.
     */
    public static float fade(float partialTick) {
        if (!active) {
            return 0;
        }
        // The outro moves, it never fades.
        if (exiting) {
            return 0;
        }

        float f = 0;

        if (mode != CameraMode.FIXED) {
            float elapsed = ticks - shotStartTick + partialTick;
            if (elapsed < CUT_FADE_TICKS) {
                // The first 4 ticks of a shot fade from black: 1 at tick 0, 0.5 at tick 2.
                f = 1F - elapsed / CUT_FADE_TICKS;
            } else if (elapsed > shotDuration - CUT_FADE_TICKS) {
                // The last 4 ticks fade to black. For example, a duration of 100 and an elapsed
                // time of 98 give 0.5.
                f = (elapsed - (shotDuration - CUT_FADE_TICKS)) / CUT_FADE_TICKS;
            }
        }

        // The intro stays dark a little longer, so you never see it jump from first-person.
        float total = ticks + partialTick;
        if (total < INTRO_FADE_TICKS) {
            // The intro fade is 0.5 at tick 7; whichever fade is darker wins.
            f = Math.max(f, 1F - total / INTRO_FADE_TICKS);
        }

        return Mth.clamp(f, 0F, 1F);
    }

    /**
     * 0 means that the bars have not entered yet, 1 they are fully deployed; this drives both the bars and the title card.
     * While exiting it follows {@link #exitBlend(float)} back down to 0.
     */
    public static float barProgress(float partialTick) {
        if (exiting) {
            return exitBlend(partialTick);
        }
        if (!active) {
            return 0;
        }
        // The bars are half out at tick 8 and fully out at tick 16.
        return Mth.clamp((ticks + partialTick) / BAR_TICKS, 0F, 1F);
    }

    /* ------------------------------------------------------------------ types */

    /**
     * Complete camera orientation: position, yaw, pitch and roll.
     */
    public record Placement(Vec3 pos, float yaw, float pitch, float roll) {
        /**
         * placement() uses this to add the shot's roll after aim(), which always sets roll to 0.
         */
        Placement withRoll(float newRoll) {
            return new Placement(pos, yaw, pitch, newRoll);
        }
    }
}
