// Stand-in for net.minecraft.network.chat.TextColor (not the real game/loader): an RGB text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Keeps only the 24-bit value, not the game's legacy colour name.
 */
public final class TextColor {
    private final int value;

    private TextColor(int value) {
        this.value = value;
    }

    public static TextColor fromRgb(int rgb) { return new TextColor(rgb & 0xFFFFFF); }
    public static TextColor fromLegacyFormat(ChatFormatting f) { return f.isColor() ? fromRgb(f.getColor()) : null; }
    public int getValue() { return value; }
    @Override public boolean equals(Object o) { return o instanceof TextColor c && c.value == value; }
    @Override public int hashCode() { return value; }
}
