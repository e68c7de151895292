// Stand-in for Minecraft's game renderer; no shaders exist here.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static Object m_172814_() {
        return null;
    }
}
