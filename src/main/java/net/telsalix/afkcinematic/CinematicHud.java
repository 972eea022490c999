package net.telsalix.afkcinematic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * Everything drawn while the cinematic runs: the letterbox bars, the title card and the fade
 * to black used at intro and shot changes.
 * <p>
 * The caption block sits just above the bottom bar, left aligned, with the shot counter
 * right aligned on the same row as the track line.
 */
public final class CinematicHud {
    /** Gap between the bottom bar's inner edge and the caption block. */
    private static final int MARGIN = 10;

    private CinematicHud() {
    }

    public static void render(GuiGraphics gui) {
        // Also true during the exit, so the bars and card slide out with the camera's return.
        if (!CinematicManager.isVisible()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        float partialTick = CinematicManager.lastPartialTick();
        int width = gui.guiWidth();
        int height = gui.guiHeight();
        float fade = CinematicManager.fade(partialTick);

        if (Config.LETTERBOX.get()) {
            // barFraction() is the configured height; barProgress() follows the in/out animation.
            int bar = Math.round(height * barFraction() * CinematicManager.barProgress(partialTick));
            if (bar > 0) {
                gui.fill(0, 0, width, bar, 0xFF000000);
                gui.fill(0, height - bar, width, height, 0xFF000000);
            }
        }

        if (Config.TITLE_CARD.get()) {
            renderTitleCard(gui, mc, width, height, fade);
        }

        // Drawn last, so the fade covers bars and captions alike.
        int fadeAlpha = Math.round(fade * 255.0F);
        if (fadeAlpha > 0) {
            // The alpha goes in the top byte over RGB 0, which gives a translucent black.
            gui.fill(0, 0, width, height, fadeAlpha << 24);
        }
    }

    private static void renderTitleCard(GuiGraphics gui, Minecraft mc, int width, int height, float fade) {
        if (mc.player == null) {
            return;
        }
        Font font = mc.font;
        float in = CinematicManager.barProgress(CinematicManager.lastPartialTick());
        // In while the bars slide in, out again as the fade begins.
        float alpha = Mth.clamp(in * (1.0F - fade), 0.0F, 1.0F);
        if (alpha <= 0.02F) {
            return;
        }

        // Block bottom: anchored to the bar's inner edge minus the margin, rows growing upwards.
        int bar = Math.round(height * barFraction() * in);
        int bottom = height - bar - MARGIN;

        int strong = argb(alpha, 0xFFFFFF);
        int soft = argb(alpha * 0.75F, 0xC8D4FF);
        int dim = argb(alpha * 0.55F, 0x8A93A8);

        String track = Config.TRACK_TITLE.get();
        gui.drawString(font, "♪ " + track, MARGIN, bottom - font.lineHeight, soft, true);
        // The rows stack upwards, with 2 extra pixels between each one.
        gui.drawString(font, mc.player.getGameProfile().getName(), MARGIN,
                bottom - font.lineHeight * 2 - 2, strong, true);
        gui.drawString(font, "AFK CINEMATIC", MARGIN, bottom - font.lineHeight * 3 - 4, dim, true);

        // Shot counter, right-aligned on the same row as the track line.
        String shot = CinematicManager.currentShotName().toUpperCase()
                + " · " + String.format("%02d", CinematicManager.shotNumber());
        gui.drawString(font, shot, width - MARGIN - font.width(shot), bottom - font.lineHeight, dim, true);
    }

    private static float barFraction() {
        return Config.LETTERBOX.get() ? Config.LETTERBOX_HEIGHT.get().floatValue() : 0.0F;
    }

    /** Packs an alpha between 0 and 1 with an RGB colour into ARGB. */
    private static int argb(float alpha, int rgb) {
        // Clamped so an alpha outside 0 to 1 cannot spill past the top byte.
        int a = Mth.clamp(Math.round(alpha * 255.0F), 0, 255);
        return (a << 24) | (rgb & 0xFFFFFF);
    }
}
