// Stand-in for net.minecraft.world.level.block.state.BlockState (not the real game/loader): a block's one state (no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;

public class BlockState {
    private final Block owner;

    /** Stand-in constructor: the game's also takes the property values and codec. */
    public BlockState(Block owner) {
        this.owner = owner;
    }

    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean isAir() { return owner == Blocks.AIR; }
    public boolean liquid() { return owner == Blocks.WATER || owner == Blocks.LAVA; }
    public boolean isSolid() { return !isAir() && !liquid(); }
    public boolean canBeReplaced() { return isAir() || liquid(); }
    public RenderShape getRenderShape() { return isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL; }
    @Override public String toString() { return "Block{" + owner + "}"; }
}
