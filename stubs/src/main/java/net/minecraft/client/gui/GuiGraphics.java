// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

public record GuiGraphics(MultiBufferSource.BufferSource bufferSource, PoseStack pose) {
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // The text is logged rather than drawn, and dropShadow is ignored.
        bufferSource.drawn.add(Drawn.at(pose, "text", text, x, y, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    // Kind is text, block or fluid; x/y are on screen.
    public record Drawn(String kind, String what, float x, float y, float scale, int color) {
        public static Drawn at(PoseStack pose, String kind, String what, float x, float y, int color) {
            PoseStack.Pose last = pose.last();
            return new Drawn(kind, what, last.x() + last.scaleX() * x, last.y() + last.scaleY() * y, last.scaleX(), color);
        }
    }
}
