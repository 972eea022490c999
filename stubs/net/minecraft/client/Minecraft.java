// Stand-in for the Minecraft client: the running game's state that the mod reads. The launcher fills it.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public Level level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final MusicManager musicManager = new MusicManager();
    private final SoundManager soundManager = new SoundManager();
    private final boolean singleplayer;

    public Minecraft(boolean singleplayer) {
        this.singleplayer = singleplayer;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** True while a single-player world runs on the integrated server. */
    public boolean hasSingleplayerServer() {
        return singleplayer && level != null;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
