/*
 * Enumerates the three ways the cinematic places its camera, read from config when the cinematic
 * starts.
 */
package net.telsalix.afkcinematic;

public enum CameraMode {
    /**
     * ANGLES cuts between solved viewpoints, FIXED holds one placement and never cuts, CINEMATIC
     * orbits the player with random shot types.
     */
    ANGLES, FIXED, CINEMATIC
}
