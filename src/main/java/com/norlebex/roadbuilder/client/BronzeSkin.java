/*
 * Draws the bronze GUI frame used by the HUD. It draws a nine-slice panel from one square texture
 * and a two-pixel divider line, and holds the text and accent colours that callers pass to
 * drawString.
 */
package com.norlebex.roadbuilder.client;

import com.norlebex.roadbuilder.RoadBuilder;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class BronzeSkin {
    private static final ResourceLocation PANEL =
            ResourceLocation.fromNamespaceAndPath(RoadBuilder.MODID, "textures/gui/panel.png");
    /**
     * Side length in pixels of the panel texture. It is passed as both texture width and height to
     * every blit.
     */
    private static final int TEX = 48;
    /**
     * Border thickness of the nine-slice. Corners are copied at B×B unscaled, so w and h need to
     * be at least 2*B for the stretched sizes (w - 2*B, h - 2*B) to stay non-negative.
     */
    private static final int B = 6;

    /** Palette. */
    public static final int TEXT_LIGHT = 0xE8C9A0;
    public static final int TEXT_MUTED = 0xC9A87C;
    public static final int ACCENT = 0xB87333;
    public static final int SHADOW = 0x241812;

    /** Draws the panel as a nine-slice: fixed corners, stretched edges and centre. */
    public static void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.blit(PANEL, x, y, B, B, 0, 0, B, B, TEX, TEX);                          // top-left
        g.blit(PANEL, x + w - B, y, B, B, TEX - B, 0, B, B, TEX, TEX);            // top-right
        g.blit(PANEL, x, y + h - B, B, B, 0, TEX - B, B, B, TEX, TEX);            // bottom-left
        g.blit(PANEL, x + w - B, y + h - B, B, B, TEX - B, TEX - B, B, B, TEX, TEX);

        // Edges stretch a 36-pixel source strip (TEX - 2*B) to the gap between corners. For
        // example, w = 100 gives an 88-pixel top edge.
        g.blit(PANEL, x + B, y, w - 2 * B, B, B, 0, TEX - 2 * B, B, TEX, TEX);    // top
        g.blit(PANEL, x + B, y + h - B, w - 2 * B, B, B, TEX - B, TEX - 2 * B, B, TEX, TEX);
        g.blit(PANEL, x, y + B, B, h - 2 * B, 0, B, B, TEX - 2 * B, TEX, TEX);    // left
        g.blit(PANEL, x + w - B, y + B, B, h - 2 * B, TEX - B, B, B, TEX - 2 * B, TEX, TEX);

        // The centre stretches the texture's inner 36×36 area over whatever is left inside the
        // border.
        g.blit(PANEL, x + B, y + B, w - 2 * B, h - 2 * B, B, B, TEX - 2 * B, TEX - 2 * B, TEX, TEX);
    }

    /** A bronze divider line (with a shadow line underneath). */
    public static void drawDivider(GuiGraphics g, int x, int y, int w) {
        // Same colours as ACCENT and SHADOW, but with a 0xFF alpha byte, because fill takes ARGB.
        g.fill(x, y, x + w, y + 1, 0xFFB87333);
        g.fill(x, y + 1, x + w, y + 2, 0xFF241812);
    }

    private BronzeSkin() {}
}
