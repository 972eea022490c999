// Stand-in for authlib's GameProfile: the player's name.
package com.mojang.authlib;

public record GameProfile(String getName) {}
