// Stand-in for Minecraft's RenderType (not the real game/loader): named render types, one instance per kind.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

public class RenderType {
    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");
    private static final Map<Double, RenderType> LINE_STRIPS = new HashMap<>();
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType debugQuads() {
        return DEBUG_QUADS;
    }

    public static RenderType debugLineStrip(double width) {
        return LINE_STRIPS.computeIfAbsent(width, w -> new RenderType("debug_line_strip"));
    }

    @Override
    public String toString() {
        return name;
    }
}
