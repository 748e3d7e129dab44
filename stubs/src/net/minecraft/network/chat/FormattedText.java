// Stand-in for net.minecraft.network.chat.FormattedText (not the real game/loader): text that can be read as a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
    FormattedText EMPTY = of("");

    String getString();

    static FormattedText of(String text) {
        return () -> text;
    }
}
