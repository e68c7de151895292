// Stand-in for Minecraft's buffer source: one recording consumer per render type; ending a batch draws its quads.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final List<Quad> drawn = new ArrayList<>();
        private final Map<RenderType, VertexConsumer> batches = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return batches.computeIfAbsent(type, key -> new VertexConsumer());
        }

        public void m_109912_(RenderType type) {
            VertexConsumer batch = batches.remove(type);
            if (batch == null) {
                return;
            }
            // Ending a batch stores its vertices in fours as quads instead of drawing them; a
            // trailing group of under four is dropped.
            for (int i = 0; i + 4 <= batch.vertices.size(); i += 4) {
                drawn.add(new Quad(type, List.copyOf(batch.vertices.subList(i, i + 4))));
            }
        }
    }

    record Quad(RenderType type, List<VertexConsumer.Vertex> vertices) {
    }
}
