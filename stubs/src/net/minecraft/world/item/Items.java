// Stand-in for net.minecraft.world.item.Items (not the real game/loader): vanilla items (only air here; block items come from Block.asItem()).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = Blocks.AIR.asItem();
}
