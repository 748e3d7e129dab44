// Stand-in for net.minecraft.util.Mth (not the real game/loader): maths helpers.
package net.minecraft.util;

/**
 * Offers only clamp and floor from the game's maths helpers.
 */
public class Mth {
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static int floor(float v) { return (int) Math.floor(v); }
    public static int floor(double v) { return (int) Math.floor(v); }
}
