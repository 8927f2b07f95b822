// Stand-in for Minecraft's MutableComponent: a text with a style and the parts appended to it.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(text);
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }

    /** As a console shows it: a clickable part is followed by its command in braces. */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(text);
        siblings.forEach(result::append);
        return style.click() == null ? result.toString() : result + "{" + style.click().value() + "}";
    }
}
