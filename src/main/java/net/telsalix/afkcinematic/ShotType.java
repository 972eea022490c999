package net.telsalix.afkcinematic;

import net.minecraft.util.Mth;

/**
 * One camera move, described entirely relative to the player, so the same shot works at world
 * spawn, halfway up a tower or deep underground.
 *
 * Positions are stated in the player's own frame - "behind them and up".
 */
public enum ShotType {
    /** A slow circle round the subject, banking gently. */
    ORBIT("Orbit") {
        @Override
        public Frame frame(float t) {
            float e = ease(t);
            // The sweep is eased, but the roll uses raw t. It peaks at 2.5 at t = 0.5 and is 0 at
            // both ends.
            return new Frame(e * 110.0D, 5.5D, 1.9D, 1.05D, (float) Math.sin(t * Math.PI) * 2.5F);
        }
    },
    /** Starts high and swoops down toward the subject. */
    CRANE_DOWN("Crane Down") {
        @Override
        public Frame frame(float t) {
            float e = ease(t);
            // Height drops from 15 to 2.6 while the radius widens from 3 to 7, and the two are
            // driven by the same eased e.
            return new Frame(e * 28.0D, Mth.lerp(e, 3.0D, 7.0D), Mth.lerp(e, 15.0D, 2.6D), 1.0D, 0.0F);
        }
    },
    /** Low and looking up - the hero shot. */
    LOW_HERO("Low Angle") {
        @Override
        public Frame frame(float t) {
            float e = ease(t);
            // Camera height 0.12 sits well below the look height of 1.55, so the shot aims upward.
            // Roll eases to -3 by the end.
            return new Frame(e * 38.0D, Mth.lerp(e, 3.4D, 2.6D), 0.12D, 1.55D, -e * 3.0F);
        }
    },
    /** Glides toward you. */
    PUSH_IN("Push In") {
        @Override
        public Frame frame(float t) {
            float e = ease(t);
            return new Frame(e * 14.0D, Mth.lerp(e, 9.5D, 2.4D), Mth.lerp(e, 2.8D, 1.7D), 1.25D, 0.0F);
        }
    },
    /** The opposite of a push-in: opens up onto the quiet around you. */
    PULL_OUT("Pull Out") {
        @Override
        public Frame frame(float t) {
            float e = ease(t);
            // The negative offset swings this shot the opposite way round from the others.
            return new Frame(-e * 18.0D, Mth.lerp(e, 2.3D, 12.0D), Mth.lerp(e, 1.6D, 4.8D), 1.0D, 0.0F);
        }
    },
    /** A wide, fast spin high above the subject. */
    TOP_SPIN("Top Spin") {
        @Override
        public Frame frame(float t) {
            float e = ease(t);
            // One full sine cycle gives a roll of +5 at t = 0.25, 0 at the midpoint and -5 at t =
            // 0.75.
            return new Frame(e * 240.0D, 2.4D, 11.0D, 0.4D, (float) Math.sin(t * Math.PI * 2.0D) * 5.0F);
        }
    },
    /** Tracks alongside you at shoulder height. */
    PROFILE_DOLLY("Tracking") {
        @Override
        public Frame frame(float t) {
            float e = ease(t);
            return new Frame(e * 48.0D, 4.2D, 1.75D, 1.55D, 0.0F);
        }
    },
    /** Climbs while sweeping round the subject - a tilt-up reveal. */
    RISE_ARC("Rise Arc") {
        @Override
        public Frame frame(float t) {
            float e = ease(t);
            // The roll is a half sine on raw t, peaking at 6 at t = 0.5.
            return new Frame(e * 85.0D, Mth.lerp(e, 7.0D, 4.0D), Mth.lerp(e, 0.6D, 6.5D), 1.0D,
                    (float) Math.sin(t * Math.PI) * 6.0F);
        }
    };

    private final String displayName;

    ShotType(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * The camera's state at normalised time {@code t} in [0, 1], relative to the player's facing.
     *
     * Every move eases in and out rather than moving at constant speed.
     */
    public abstract Frame frame(float t);

    /** Smoothstep. Zero velocity at both ends. */
    protected static float ease(float t) {
        // Clamping holds the end poses for t outside [0, 1]. Sample values: ease(0.25) = 0.15625,
        // ease(0.5) = 0.5.
        float c = Mth.clamp(t, 0.0F, 1.0F);
        return c * c * (3.0F - 2.0F * c);
    }

    /**
     * @param angleOffsetDeg how far round the player the camera sits
     * @param radius         horizontal distance
     * @param height         height above the player's feet
     * @param lookHeight     height the camera aims at
     * @param roll           banking
     */
    public record Frame(double angleOffsetDeg, double radius, double height, double lookHeight, float roll) {}
}
