// Stand-in for Minecraft's MultiBufferSource (not the real game/loader): counts the vertices given per RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Buffers here only count vertices per render type, and endBatch draws nothing, unlike Minecraft,
 * which uploads and draws the batch.
 */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        /** Stand-in: vertices added per render type (since the host's last renderFrame). */
        public final Map<RenderType, Integer> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
                boolean needsColor;

                public VertexConsumer addVertex(float x, float y, float z) {
                    if (needsColor) throw new IllegalStateException("Missing elements in vertex: Color");
                    needsColor = true;
                    vertices.merge(type, 1, Integer::sum);
                    return this;
                }

                public VertexConsumer setColor(int r, int g, int b, int a) {
                    needsColor = false;
                    return this;
                }
            };
        }

        public void endBatch() {
        }

        public void endBatch(RenderType type) {
        }

        /** Stand-in getter. */
        public int vertexCount(RenderType type) {
            return vertices.getOrDefault(type, 0);
        }
    }
}
