// Stand-in for Minecraft's SoundManager, with no audio device: play() resolves the sound event through
// assets/<namespace>/sounds.json and its .ogg file, and keeps the sound as playing until stop().
package net.minecraft.client.sounds;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public class SoundManager {
    private static final Logger LOG = LogUtils.getLogger();
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) {
        ResourceLocation id = sound.location();
        try (Reader in = new InputStreamReader(GameRenderer.open(new ResourceLocation(id.namespace(), "sounds.json")),
                StandardCharsets.UTF_8)) {
            JsonObject event = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject(id.path());
            // Always takes the first entry, where Minecraft picks one by weight.
            JsonObject first = event.getAsJsonArray("sounds").get(0).getAsJsonObject();
            ResourceLocation file = ResourceLocation.parse(first.get("name").getAsString());
            GameRenderer.open(new ResourceLocation(file.namespace(), "sounds/" + file.path() + ".ogg")).close();
            // Stays listed until stop(), even when not looping, unlike Minecraft, which drops
            // finished sounds.
            playing.add(sound);
        } catch (Exception e) {
            LOG.warn("Unable to play sound {}: {}", id, e.toString());
        }
    }

    public void stop(SoundInstance sound) {
        playing.remove(sound);
    }

    public List<SoundInstance> playing() {
        return playing;
    }
}
