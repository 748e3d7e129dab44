// Stand-in for net.minecraft.world.entity.player.Abilities (not the real game/loader): creative and build flags.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
