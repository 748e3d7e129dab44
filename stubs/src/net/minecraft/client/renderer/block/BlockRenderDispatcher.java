// Stand-in for Minecraft's BlockRenderDispatcher (not the real game/loader): counts single-block renders.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** Stand-in: renderSingleBlock calls since the host's last renderFrame. */
    public int renderedBlocks;

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight, int packedOverlay) {
        renderedBlocks++;
    }
}
