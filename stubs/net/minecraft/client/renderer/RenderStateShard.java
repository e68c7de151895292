// Stand-in for Minecraft's render state shards; no GL runs here.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    protected static final RenderStateShard f_110110_ = new RenderStateShard("no_cull", () -> {}, () -> {});
    protected static final RenderStateShard f_110113_ = new RenderStateShard("lequal_depth_test", () -> {}, () -> {});
    protected static final RenderStateShard f_110115_ = new RenderStateShard("color_write", () -> {}, () -> {});

    /**
     * Name, setup and clear are dropped here, whereas Minecraft keeps them and runs the two
     * callbacks around drawing.
     */
    public RenderStateShard(String name, Runnable setup, Runnable clear) {
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setup, Runnable clear) {
            super(name, setup, clear);
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(Supplier<?> shader) {
            super("shader", () -> {}, () -> {});
        }
    }

    public static class TextureStateShard extends RenderStateShard {
        public final ResourceLocation texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture", () -> {}, () -> {});
            this.texture = texture;
        }
    }
}
