// Stand-in for net.minecraft.world.entity.Entity (not the real game/loader): a position in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private boolean shiftKeyDown;

    /** Stand-in constructor: the game's also takes the entity type. */
    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() { return level; }
    public float getEyeHeight() { return 1.62F; }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(position.x), (int) Math.floor(position.y), (int) Math.floor(position.z)); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
}
