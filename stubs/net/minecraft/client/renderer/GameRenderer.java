// Stand-in for Minecraft's GameRenderer, which is not rebuilt: loadEffect reads and checks a post chain
// and the mod's programs it names, then keeps the chain as the effect until shutdownEffect().
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    private ResourceLocation effect;

    public void loadEffect(ResourceLocation chain) throws IOException {
        shutdownEffect();
        for (JsonElement pass : read(chain).getAsJsonArray("passes")) {
            ResourceLocation program = ResourceLocation.parse(pass.getAsJsonObject().get("name").getAsString());
            if (!program.namespace().equals(chain.namespace())) {
                continue; // the game's own programs, such as blit
            }
            JsonObject json = read(new ResourceLocation(program.namespace(), "shaders/program/" + program.path() + ".json"));
            for (String stage : new String[] {"vertex", "fragment"}) {
                ResourceLocation shader = ResourceLocation.parse(json.get(stage).getAsString());
                open(new ResourceLocation(shader.namespace(), "shaders/program/" + shader.path()
                        + (stage.equals("vertex") ? ".vsh" : ".fsh"))).close();
            }
        }
        effect = chain;
    }

    public void shutdownEffect() {
        effect = null;
    }

    /** The chain loaded now, or null. */
    public ResourceLocation currentEffect() {
        return effect;
    }

    private static JsonObject read(ResourceLocation location) throws IOException {
        try (InputStream in = open(location)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Malformed " + location + ": " + e.getMessage(), e);
        }
    }

    /** Opens an asset of the game's resources, read from the classpath. */
    public static InputStream open(ResourceLocation location) throws IOException {
        InputStream in = GameRenderer.class.getClassLoader()
                .getResourceAsStream("assets/" + location.namespace() + "/" + location.path());
        if (in == null) {
            throw new IOException("Missing " + location);
        }
        return in;
    }
}
