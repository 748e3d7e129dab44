// Stand-in for net.minecraft.world.level.ItemLike (not the real game/loader): anything that has an item form.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
