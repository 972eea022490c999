// Stand-in for FML's ModContainer: one loaded mod. Its configs live in <gameDir>/config/<modid>-<type>.toml.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path configDir;

    public ModContainer(String modId, Path gameDir) {
        this.modId = modId;
        this.configDir = gameDir.resolve("config");
        ModList.get().loaded.add(modId);
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Loads at once, unlike NeoForge, which loads configs later.
        spec.load(configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
