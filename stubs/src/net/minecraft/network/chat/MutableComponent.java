// Stand-in for net.minecraft.network.chat.MutableComponent (not the real game/loader): literal or translated text with style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * getString flattens the text and its siblings into one plain string, filling only %s, %d, %% and
 * numbered placeholders.
 */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    /** Stand-in constructor: {@code args} null makes literal text, otherwise {@code text} is a translation key. */
    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    @Override public Style getStyle() { return style; }
    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent withStyle(ChatFormatting f) { return setStyle(style.applyFormat(f)); }
    public MutableComponent withStyle(ChatFormatting... fs) { return setStyle(style.applyFormats(fs)); }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, args).setStyle(style);
        c.siblings.addAll(siblings);
        return c;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        if (args == null) sb.append(text);
        else {
            Matcher m = FORMAT.matcher(Language.getInstance().getOrDefault(text));
            int next = 0;
            while (m.find()) {
                String s = "%";
                if (!m.group(2).equals("%")) {
                    // For "%2$s of %s" with arguments A and B, the numbered one gives B and leaves
                    // next at 0, so the plain one gives A: "B of A".
                    int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    Object arg = i >= 0 && i < args.length ? args[i] : m.group();
                    s = arg instanceof FormattedText t ? t.getString() : String.valueOf(arg);
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(s));
            }
            m.appendTail(sb);
        }
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
