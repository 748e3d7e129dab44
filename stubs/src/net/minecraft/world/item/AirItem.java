// Stand-in for net.minecraft.world.item.AirItem (not the real game/loader): the item of air, which is not a BlockItem.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class AirItem extends Item {
    public AirItem(Block block, Properties properties) {
        super(properties);
        BY_BLOCK.put(block, this);
    }
}
