// Stand-in for Minecraft's Options (not the real game/loader): the settings the mod reads.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
