// Stand-in for Minecraft's LocalPlayer: the client's own player, with its profile and its health.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Entity {
    private final GameProfile profile;
    private boolean dead;

    public LocalPlayer(Level level, Vec3 pos, GameProfile profile) {
        super(level, pos);
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public boolean isDeadOrDying() {
        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }
}
