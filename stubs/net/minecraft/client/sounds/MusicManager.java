// Stand-in for Minecraft's MusicManager: the game's own background music, playing until stopped.
package net.minecraft.client.sounds;

public class MusicManager {
    private boolean playing = true;

    public void stopPlaying() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
