// Stand-in for Minecraft's BlockRenderDispatcher.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class BlockRenderDispatcher {
    /**
     * packedLight and packedOverlay are ignored here, while Minecraft shades the block with them.
     */
    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Air and liquid blocks have an invisible render shape.
        if (!state.isAir() && !(state.getBlock() instanceof LiquidBlock)) {
            ((MultiBufferSource.BufferSource) bufferSource).drawn.add(GuiGraphics.Drawn.at(pose, "block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), 0, 0, -1));
        }
    }

    public void renderLiquid(BlockPos pos, BlockAndTintGetter level, VertexConsumer consumer, BlockState blockState, FluidState fluidState) {
        // Liquids draw at their place in the chunk section, whatever the pose.
        if (!fluidState.isEmpty()) {
            ((MultiBufferSource.BufferSource) consumer).drawn.add(new GuiGraphics.Drawn("fluid", BuiltInRegistries.FLUID.getKey(fluidState.getType()).toString(),
                pos.getX() & 15, pos.getY() & 15, 1, -1));
        }
    }
}
