// Stand-in for Minecraft 1.21.1's Font; every glyph is 6 pixels wide here, where the real font's widths vary.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    private static final int GLYPH = 6;

    public int width(String text) {
        return text.length() * GLYPH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.clamp(maxWidth / GLYPH, 0, text.length()));
    }
}
