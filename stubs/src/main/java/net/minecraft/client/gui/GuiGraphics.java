// Stand-in for Minecraft 1.21.1's GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        bufferSource.drawn.add(Drawn.at(pose, "text", text, x, y, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /** One thing drawn: kind is text, block or fluid; x/y on screen, scale the pose's x scale. */
    public record Drawn(String kind, String what, float x, float y, float scale, int color) {
        public static Drawn at(PoseStack pose, String kind, String what, float x, float y, int color) {
            PoseStack.Pose last = pose.last();
            return new Drawn(kind, what, last.x() + last.scaleX() * x, last.y() + last.scaleY() * y, last.scaleX(), color);
        }
    }
}
