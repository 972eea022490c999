// Stand-in for FML's @EventBusSubscriber: a class whose static @SubscribeEvent methods the loader
// registers on the game's event bus.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

public @interface EventBusSubscriber {
    String modid();

    Dist[] value();
}
