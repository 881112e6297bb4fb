package cy.jdkdigital.jeistuff.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** Draws a block state as a small cube in a GUI, through the game's block renderer. */
public final class BlockScene {
    private BlockScene() {
    }

    /**
     * x and y are the top left of a square that is size pixels wide.
     */
    public static void draw(GuiGraphics guiGraphics, BlockState state, int x, int y, int size) {
        Minecraft minecraft = Minecraft.getInstance();
        BlockRenderDispatcher renderer = minecraft.getBlockRenderer();
        MultiBufferSource.BufferSource buffers = guiGraphics.bufferSource();
        PoseStack pose = guiGraphics.pose();

        pose.pushPose();
        // A model spans one unit from its corner and the GUI's y axis points down.
        pose.translate(x, y + size, 100);
        // With size 16 at y = 0, the model's bottom lands at screen y 16 and its top at y 0.
        pose.scale(size, -size, size);

        FluidState fluid = state.getFluidState();
        if (fluid.isEmpty()) {
            renderer.renderSingleBlock(state, pose, buffers, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        } else {
            // A liquid block has no model of its own: the fluid is drawn instead.
            renderer.renderLiquid(BlockPos.ZERO, minecraft.level, buffers.getBuffer(RenderType.translucent()), state, fluid);
        }
        // Restores the pose for whatever the GUI draws next.
        pose.popPose();
    }
}
