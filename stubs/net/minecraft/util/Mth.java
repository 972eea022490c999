// Stand-in for Minecraft's Mth: the maths helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int clamp(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float clamp(float v, float min, float max) {
        return Math.min(Math.max(v, min), max);
    }

    public static double clamp(double v, double min, double max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float lerp(float delta, float from, float to) {
        return from + delta * (to - from);
    }

    public static double lerp(double delta, double from, double to) {
        return from + delta * (to - from);
    }

    /** The signed turn from {@code from} to {@code to}, wrapped into [-180, 180). */
    public static float degreesDifference(float from, float to) {
        float d = (to - from) % 360.0F;
        if (d >= 180.0F) {
            d -= 360.0F;
        } else if (d < -180.0F) {
            d += 360.0F;
        }
        return d;
    }

    /** Lerps an angle the short way round. */
    public static float rotLerp(float delta, float from, float to) {
        return from + delta * degreesDifference(from, to);
    }

    public static int floor(double v) {
        return (int) Math.floor(v);
    }
}
