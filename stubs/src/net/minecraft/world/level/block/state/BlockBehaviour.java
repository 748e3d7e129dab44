// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (not the real game/loader): base of blocks, with their properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    public static class Properties {
        public static Properties of() {
            return new Properties();
        }
    }
}
