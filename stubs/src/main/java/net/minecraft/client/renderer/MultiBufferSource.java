// Stand-in for Minecraft 1.21.1's MultiBufferSource; the buffer source keeps a log of what was drawn into it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.*;

import net.minecraft.client.gui.GuiGraphics;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        public final List<GuiGraphics.Drawn> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return new Buffer(this, renderType);
        }
    }

    /** A buffer handed out by a source: what is drawn into it lands in the source's log. */
    record Buffer(BufferSource source, RenderType renderType) implements VertexConsumer {
    }
}
