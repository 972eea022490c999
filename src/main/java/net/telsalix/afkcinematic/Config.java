/*
 * Builds one NeoForge config spec in a static initializer, grouping the player's cinematic
 * settings into trigger, camera, music and visuals sections, and adds helpers that turn the
 * second-based settings into game ticks at 20 ticks per second. Every value is created from the
 * same builder before the spec is built from it, so the static block has to finish before any
 * field can be read. Callers read current values through each field's get(), and the tick helpers
 * do the same on every call.
 */
package net.telsalix.afkcinematic;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Everything a player plausibly wants to change about their own cinematic.
 */
public final class Config {

    /**
     * Assigned only at the very end of the static block, after every value has been defined on the
     * builder; a value defined after build() would not belong to this spec.
     */
    public static final ModConfigSpec SPEC;

    // --- Trigger ---------------------------------------------------------------------------------

    public static final ModConfigSpec.IntValue AFK_SECONDS;
    public static final ModConfigSpec.DoubleValue SHOT_SECONDS;
    public static final ModConfigSpec.BooleanValue ON_SERVERS;
    public static final ModConfigSpec.DoubleValue RETURN_SECONDS;

    // --- Music -----------------------------------------------------------------------------------

    public static final ModConfigSpec.BooleanValue PLAY_MUSIC;
    public static final ModConfigSpec.BooleanValue LOOP_MUSIC;
    public static final ModConfigSpec.DoubleValue MUSIC_VOLUME;
    public static final ModConfigSpec.ConfigValue<String> TRACK_TITLE;

    // --- Camera ----------------------------------------------------------------------------------

    public static final ModConfigSpec.EnumValue<CameraMode> CAMERA_MODE;
    public static final ModConfigSpec.DoubleValue LANDSCAPE_CHANCE;
    public static final ModConfigSpec.DoubleValue FIXED_DISTANCE;
    public static final ModConfigSpec.DoubleValue FIXED_HEIGHT;
    public static final ModConfigSpec.DoubleValue FIXED_ANGLE;

    // --- Visuals ---------------------------------------------------------------------------------

    public static final ModConfigSpec.EnumValue<GradePreset> GRADE;
    public static final ModConfigSpec.BooleanValue FORCE_GRADE;
    public static final ModConfigSpec.BooleanValue LETTERBOX;
    public static final ModConfigSpec.DoubleValue LETTERBOX_HEIGHT;
    public static final ModConfigSpec.BooleanValue TITLE_CARD;
    public static final ModConfigSpec.BooleanValue HIDE_HUD;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // push opens a named section, and each value defined until the matching pop is stored
        // under it, so the keys become trigger.afkSeconds, trigger.shotSeconds and so on.
        b.comment("When the cinematic triggers").push("trigger");

        // Accepted range is 1 to 3600 seconds; the default of 20 seconds becomes 400 ticks through
        // afkTicks().
        AFK_SECONDS = b.comment(
                "Seconds of no input before the cinematic starts.",
                "This is also the re-arm delay: after it ends you get the full",
                "time again before it can trigger a second time.")
                .defineInRange("afkSeconds", 20, 1, 3600);

        // With the default 7.5 seconds, shotTicks() gives round(150.0) = 150 ticks; the 1.0 second
        // minimum gives 20 ticks.
        SHOT_SECONDS = b.comment("Seconds a shot is held before cutting to the next perspective.")
                .defineInRange("shotSeconds", 7.5D, 1.0D, 60.0D);

        ON_SERVERS = b.comment(
                "Run on multiplayer servers too.",
                "Off by default: a camera that takes over while you are stood in",
                "the open on someone else's server is a good way to get killed,",
                "and some servers treat idling as a punishable offence.")
                .define("onServers", false);

        // A value of 0.35 becomes round(7.0) = 7 ticks in returnTicks(), and 0.33 becomes
        // round(6.6) = 7 as well; 0 gives 0 ticks.
        RETURN_SECONDS = b.comment(
                "Seconds the camera takes to glide back to you when you return.",
                "You get control back instantly either way - this is only the",
                "visual catch-up. 0 = hard cut.")
                .defineInRange("returnSeconds", 0.35D, 0.0D, 2.0D);

        b.pop();

        b.comment("Where the camera goes").push("camera");

        // The accepted values are the constants of CameraMode, and ANGLES is used when the entry
        // is missing.
        CAMERA_MODE = b.comment(
                "ANGLES    = fixed viewpoints that cut to a new one every few",
                "            seconds: close, wide, from behind, up in a treetop.",
                "            The camera itself never moves or rotates.",
                "FIXED     = a single fixed viewpoint for the whole time.",
                "CINEMATIC = moving shots - orbits, cranes and push-ins.")
                .defineEnum("mode", CameraMode.ANGLES);

        LANDSCAPE_CHANCE = b.comment(
                "How often a shot looks out at the world instead of at you.",
                "0.0 = never, 1.0 = always. Kept low on purpose.")
                .defineInRange("landscapeChance", 0.15D, 0.0D, 1.0D);

        FIXED_DISTANCE = b.comment("FIXED only: how far the camera sits from you, in blocks.")
                .defineInRange("fixedDistance", 4.0D, 0.5D, 40.0D);

        FIXED_HEIGHT = b.comment("FIXED only: camera height above your feet, in blocks.")
                .defineInRange("fixedHeight", 2.0D, -5.0D, 40.0D);

        // Both ends of 0 to 360 are accepted, so 0 and 360 name the same bearing.
        FIXED_ANGLE = b.comment(
                "FIXED only: where the camera sits, in degrees around you.",
                "0 = straight behind you, 180 = straight in front, facing you.")
                .defineInRange("fixedAngle", 155.0D, 0.0D, 360.0D);

        b.pop();

        b.comment("Music played during the cinematic").push("music");

        PLAY_MUSIC = b.define("playMusic", true);

        LOOP_MUSIC = b.comment("Restart the track when it ends.")
                .define("loopMusic", true);

        // Accepted range is 0.0 to 1.0, with a default of 0.7.
        MUSIC_VOLUME = b.defineInRange("volume", 0.7D, 0.0D, 1.0D);

        TRACK_TITLE = b.comment("Shown on the title card. Purely cosmetic.")
                .define("trackTitle", "AFK Theme");

        b.pop();

        b.comment("Visuals").push("visuals");

        GRADE = b.comment(
                "Colour grade shader applied while the cinematic runs.",
                "OFF       = no shader.",
                "CINEMATIC = teal shadows, warm highlights, filmic contrast.",
                "WARM      = golden hour.",
                "COLD      = moody blue, heavy vignette.",
                "VIVID     = punchy and saturated.",
                "NOIR      = near black and white, high contrast.")
                .defineEnum("grade", GradePreset.CINEMATIC);

        FORCE_GRADE = b.comment(
                "Apply the grade even when a shaderpack (Iris) is installed.",
                "Off by default - shaderpacks grade the image themselves, and",
                "stacking both crushes the contrast.")
                .define("forceGrade", false);

        LETTERBOX = b.comment("Black cinematic bars top and bottom.")
                .define("letterbox", true);

        // The cap of 0.35 applies to each bar, so the two bars together can cover at most 70% of
        // the screen height.
        LETTERBOX_HEIGHT = b.comment(
                "Height of each bar as a fraction of the screen.",
                "0.12 puts a 16:9 screen at roughly 2.39:1 - proper cinemascope.")
                .defineInRange("letterboxHeight", 0.12D, 0.0D, 0.35D);

        TITLE_CARD = b.comment("Overlay text with your name, the track and the shot.")
                .define("titleCard", false);

        HIDE_HUD = b.comment("Hide hotbar, health, chat and crosshair while the cinematic runs.")
                .define("hideHud", true);

        b.pop();

        // Produces the finished spec from every section and value defined above, in the order they
        // were pushed.
        SPEC = b.build();
    }

    private Config() {}

    /**
     * Uses int arithmetic; the largest allowed value, 3600 seconds, gives 72000 ticks, far from
     * overflow.
     */
    public static int afkTicks() {
        return AFK_SECONDS.get() * 20;
    }

    /** Return time as whole ticks. */
    public static int returnTicks() {
        // Math.round on a double returns a long, so the result is cast back to int; the 2.0 second
        // maximum gives 40 ticks.
        return (int) Math.round(RETURN_SECONDS.get() * 20.0D);
    }

    public static int shotTicks() {
        // The max keeps every shot at least 20 ticks (one second) long, even if rounding a smaller
        // configured value gave fewer ticks.
        return Math.max(20, (int) Math.round(SHOT_SECONDS.get() * 20.0D));
    }
}
