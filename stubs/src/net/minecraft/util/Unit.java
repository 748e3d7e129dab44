// Stand-in for net.minecraft.util.Unit (not the real game/loader): a single-value marker.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
