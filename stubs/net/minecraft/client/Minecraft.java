// Stand-in for Minecraft's client instance: paused flag and render buffers.
package net.minecraft.client;

import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public boolean paused;
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public boolean m_91104_() {
        return paused;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }
}
