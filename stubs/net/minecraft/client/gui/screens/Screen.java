// Stand-in for Minecraft's Screen: an open menu, which is all the mod checks for.
package net.minecraft.client.gui.screens;

public class Screen {}
