// Stand-in for Minecraft's SoundInstance: a sound to play, as the sound manager reads it.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    enum Attenuation { NONE }

    ResourceLocation location();

    float volume();

    boolean looping();
}
