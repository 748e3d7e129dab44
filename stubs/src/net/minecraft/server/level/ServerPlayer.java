// Stand-in for net.minecraft.server.level.ServerPlayer (not the real game/loader): the server's player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Stand-in constructor: the game's also takes the server, profile and client information. */
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
