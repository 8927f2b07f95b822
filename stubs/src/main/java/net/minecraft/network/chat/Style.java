// Stand-in for Minecraft's chat Style: the click event of a component.
package net.minecraft.network.chat;

public record Style(ClickEvent click) {
    public static final Style f_131099_ = new Style(null);

    public Style m_131142_(ClickEvent click) {
        return new Style(click);
    }
}
