// Stand-in for net.minecraft.world.entity.item.ItemEntity (not the real game/loader): a dropped stack (never spawned here).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public ItemEntity(Level level) {
        super(level);
    }
}
