// Stand-in for Minecraft's SimpleSoundInstance: holds what the mod passes.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Only keeps the constructor's arguments as record components, unlike the game's class, which
 * extends AbstractSoundInstance and looks up its sound through the sound manager when resolved.
 */
public record SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch,
        RandomSource random, boolean looping, int delay, SoundInstance.Attenuation attenuation,
        double x, double y, double z, boolean relative) implements SoundInstance {}
