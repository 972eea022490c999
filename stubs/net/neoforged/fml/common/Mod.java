// Stand-in for FML's @Mod: marks the mod's entry class, which the loader constructs.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

public @interface Mod {
    String value();

    Dist[] dist();
}
