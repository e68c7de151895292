// Stand-in for Minecraft's render type: a name and the texture of its composite state.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    public ResourceLocation texture;

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
    }

    /**
     * Only the state's texture is kept; format, mode, buffer size and flags are ignored, though
     * Minecraft keeps them.
     */
    protected static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        RenderType type = new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                () -> {}, () -> {});
        type.texture = state.texture;
        return type;
    }

    public static class CompositeState {
        private ResourceLocation texture;

        public static CompositeState m_110628_() {
            return new CompositeState();
        }

        /**
         * Each setter but the texture one ignores its shard here, unlike Minecraft.
         */
        public CompositeState m_173292_(ShaderStateShard shader) {
            return this;
        }

        public CompositeState m_173290_(TextureStateShard texture) {
            this.texture = texture.texture;
            return this;
        }

        public CompositeState m_110685_(TransparencyStateShard transparency) {
            return this;
        }

        public CompositeState m_110661_(RenderStateShard cull) {
            return this;
        }

        public CompositeState m_110663_(RenderStateShard depthTest) {
            return this;
        }

        public CompositeState m_110687_(RenderStateShard writeMask) {
            return this;
        }

        public CompositeState m_110691_(boolean outline) {
            return this;
        }
    }
}
