/*
 * Maps each colour grade to a post-processing chain JSON under the mod's shaders/post/ path. OFF
 * stores no chain name, so chain() returns null for it and builds the resource location for every
 * other preset.
 */
package net.telsalix.afkcinematic;

import net.minecraft.resources.ResourceLocation;

/** A colour-grade preset -> the post-processing chain it names, or `null` for off. */
public enum GradePreset {
    OFF(null),
    CINEMATIC("grade_cinematic"),
    WARM("grade_warm"),
    COLD("grade_cold"),
    VIVID("grade_vivid"),
    NOIR("grade_noir");

    private final String chain;

    GradePreset(String chain) {
        this.chain = chain;
    }

    public ResourceLocation chain() {
        return chain == null
                ? null
                : ResourceLocation.fromNamespaceAndPath(
                        AfkCinematic.MOD_ID, "shaders/post/" + chain + ".json");
    }
}
