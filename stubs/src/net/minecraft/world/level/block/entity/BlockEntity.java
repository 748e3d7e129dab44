// Stand-in for net.minecraft.world.level.block.entity.BlockEntity (not the real game/loader): only used as a parameter type.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
