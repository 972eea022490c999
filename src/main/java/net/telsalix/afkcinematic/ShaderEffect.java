package net.telsalix.afkcinematic;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;

/**
 * The colour grade: Minecraft's own post-processing pipeline, driven from Java.
 *
 * The chains live in `assets/afkcinematic/shaders/post/` and are loaded through
 * `GameRenderer.loadEffect`.
 */
public final class ShaderEffect {

    private static final Logger LOG = LogUtils.getLogger();

    /**
     * True only while this class has an effect loaded. disable() does nothing otherwise.
     */
    private static boolean applied;

    private ShaderEffect() {}

    public static void enable(GradePreset preset) {
        ResourceLocation chain = preset.chain();
        // This is a no-op while a grade is applied. Switching presets needs disable() first.
        if (applied || chain == null) {
            return;
        }
        // With Iris installed the grade is skipped unless forceGrade is set.
        if (ModList.get().isLoaded("iris") && !Config.FORCE_GRADE.get()) {
            LOG.info("Iris detected - skipping the AFK Cinematic grade. Set visuals.forceGrade = true to apply it anyway.");
            return;
        }
        try {
            Minecraft.getInstance().gameRenderer.loadEffect(chain);
            // Set only after a successful load. A failed load leaves it false, so disable() will
            // not shut anything down.
            applied = true;
        } catch (Exception e) {
            // A broken shader is a cosmetic failure. It must never take the cinematic down with it.
            LOG.error("Could not load the AFK Cinematic grade '{}'", preset, e);
        }
    }

    public static void disable() {
        if (!applied) {
            return;
        }
        // Cleared before the shutdown call, so a throwing shutdown cannot leave the flag stuck at
        // true.
        applied = false;
        try {
            Minecraft.getInstance().gameRenderer.shutdownEffect();
        } catch (Exception e) {
            LOG.error("Could not unload the AFK Cinematic grade", e);
        }
    }
}
