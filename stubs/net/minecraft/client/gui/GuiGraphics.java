// Stand-in for Minecraft's GuiGraphics: draws the GUI into an in-memory image that can be saved as a
// PNG, and keeps the text it drew.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;
    private final List<String> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    /** Fills the rectangle, blending a translucent ARGB colour over what is there. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public int drawString(Font font, String text, int x, int y, int argb, boolean dropShadow) {
        texts.add(text);
        if (dropShadow) {
            g.setColor(new Color((argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2), true));
            g.drawString(text, x + 1, y + font.lineHeight);
        }
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + font.lineHeight - 1);
        return x + font.width(text);
    }

    public List<String> texts() {
        return texts;
    }

    public void save(File file) throws IOException {
        ImageIO.write(image, "png", file);
    }
}
