// Stand-in for Minecraft's GUI graphics: its pose stack and the blits it is asked for.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class GuiGraphics {
    public final List<Blit> blits = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * Records the blit instead of drawing it; only the top-left corner goes through the pose, so
     * width and height ignore any scale.
     */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        Vector3f corner = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        blits.add(new Blit(texture, corner.x, corner.y, width, height, u / textureWidth, v / textureHeight,
                (u + uWidth) / textureWidth, (v + vHeight) / textureHeight));
    }

    public record Blit(ResourceLocation texture, float x, float y, int width, int height,
            float u0, float v0, float u1, float v1) {
    }
}
