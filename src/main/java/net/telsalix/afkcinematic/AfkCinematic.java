package net.telsalix.afkcinematic;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

// Client-only mod: it is never loaded on a dedicated server.
@Mod(value = AfkCinematic.MOD_ID, dist = Dist.CLIENT)
public class AfkCinematic {
    // The ID for the Mod
    public static final String MOD_ID = "afkcinematic";

    public AfkCinematic(IEventBus modEventBus, ModContainer container) {
        // Registered as a CLIENT config, matching the mod being loaded only on the client.
        container.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
    }
}
