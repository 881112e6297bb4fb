// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.*;

import net.minecraft.client.gui.GuiGraphics;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    // Its buffers are itself, so whatever is drawn lands in its log.
    class BufferSource implements MultiBufferSource, VertexConsumer {
        public final List<GuiGraphics.Drawn> drawn = new ArrayList<>();

        public VertexConsumer getBuffer(RenderType renderType) {
            return this;
        }
    }
}
