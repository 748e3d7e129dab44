// Stand-in for net.minecraft.server.level.ServerLevel (not the real game/loader): the server's world.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Stand-in constructor: a fresh, empty server-side world. */
    public ServerLevel() {
        super(false, null);
    }
}
