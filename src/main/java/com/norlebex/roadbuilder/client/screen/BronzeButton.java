package com.norlebex.roadbuilder.client.screen;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Bouton aux bords métalliques de couleur bronze. Le fond reste sombre pour
 * que le texte reste lisible. Le texte défile lorsqu'il dépasse la largeur du
 * bouton ({@code renderScrollingString}) afin d'éviter tout débordement.
 */
public class BronzeButton extends Button {

    // Bronze pour les contours.
    private static final int COLOR_DISABLED_BG = 0xFF32241A;
    private static final int COLOR_SELECTED_BG = 0xFF7A4E28;
    private static final int COLOR_HOVER_BG = 0xFF63401F;
    private static final int COLOR_BG = 0xFF4A3018;
    private static final int COLOR_EDGE_BRIGHT = 0xFFD9915B;
    private static final int COLOR_EDGE = 0xFF9C6B38;
    private static final int COLOR_EDGE_DISABLED = 0xFF54402E;
    private static final int COLOR_SHADOW = 0xFF241812;
    private static final int COLOR_TEXT = 0xFFF2DCBB;
    private static final int COLOR_TEXT_DISABLED = 0xFF8A7458;

    /**
     * Polled every frame, so the highlight follows outside state, such as the active tab, without
     * rebuilding the button.
     */
    private final BooleanSupplier selected;

    public BronzeButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        // With this constructor the button is never shown as selected.
        this(x, y, width, height, message, onPress, () -> false);
    }

    /**
     * @param selected détermine si le bouton doit être affiché avec un fond plus clair
     *                 (sélection, ex. bouton d'onglet actif).
     */
    public BronzeButton(int x, int y, int width, int height, Component message, OnPress onPress,
                        BooleanSupplier selected) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        this.selected = selected;
    }

    @Override
    protected void renderWidget(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        boolean isSelected = this.selected.getAsBoolean();
        int bg;
        // Priority is disabled, then selected, then hovered or focused, so a disabled tab never
        // looks selected.
        if (!this.active) {
            bg = COLOR_DISABLED_BG;
        } else if (isSelected) {
            bg = COLOR_SELECTED_BG;
        } else if (this.isHoveredOrFocused()) {
            bg = COLOR_HOVER_BG;
        } else {
            bg = COLOR_BG;
        }

        int edge;
        if (!this.active) {
            edge = COLOR_EDGE_DISABLED;
        } else if (isSelected || this.isHoveredOrFocused()) {
            edge = COLOR_EDGE_BRIGHT;
        } else {
            edge = COLOR_EDGE;
        }

        int x = this.getX();
        int y = this.getY();
        int w = this.width;
        int h = this.height;

        // Fond.
        gg.fill(x, y, x + w, y + h, bg);
        // Liseré métallique haut/gauche.
        gg.fill(x, y, x + w, y + 1, edge);
        gg.fill(x, y, x + 1, y + h, edge);
        // Ombre bas/droite.
        gg.fill(x, y + h - 1, x + w, y + h, COLOR_SHADOW);
        gg.fill(x + w - 1, y, x + w, y + h, COLOR_SHADOW);

        Font font = Minecraft.getInstance().font;
        // The padding keeps scrolling text clear of the 1-pixel edge and shadow lines.
        int padding = 2;
        int textColor = this.active ? COLOR_TEXT : COLOR_TEXT_DISABLED;
        // Texte défilant dès qu'il dépasse la largeur du bouton.
        renderScrollingString(gg, font, padding, textColor);
    }
}
