/*
 * Draws short-lived ground decals for the three Q stages. spawn can run on any thread: it picks a
 * shape from the stage, stamps the current clientTick and adds the telegraph to a concurrent
 * queue. On each AFTER_PARTICLES render pass, the queue is drained into ACTIVE, the list is
 * trimmed to the newest entries, expired telegraphs are removed, and the rest are drawn as one
 * textured quad each. Each quad is rotated by its yaw, faded by an envelope and grown slightly
 * over its life. clientTick advances once per ticked client tick and is the clock for all ages.
 */
package com.evralia.client;

import com.evralia.AatroxMod;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Q's ground telegraph: one textured decal quad per stage, drawn over the hit regions of
 * {@link com.evralia.effect.AatroxQDamage}.
 */
@Mod.EventBusSubscriber(modid = "aatrox", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class QTelegraphRenderer {

    /**
     * Added to the telegraph's y so the quad sits just above the given ground height rather than
     * exactly on it.
     */
    private static final float GROUND_OFFSET = 0.02f;
    /**
     * Fade-in length: alpha rises linearly from 0 to 1 over the first 1.5 ticks of age.
     */
    private static final float ATTACK_TICKS = 1.5f;
    /**
     * Fade-out length at the end of each lifetime, during which alpha falls along a cubic curve.
     */
    private static final float FADE_TICKS = 5.0f;
    /**
     * Quads grow linearly from scale 1.0 at spawn to this factor at the end of their lifetime.
     */
    private static final float MAX_SCALE = 1.06f;
    /**
     * New telegraphs are appended, so trimming from index 0 drops the oldest ones first.
     */
    private static final int MAX_ACTIVE = 16;

    /**
     * Written by spawn from any thread and read only by the render handler, which moves entries
     * into ACTIVE.
     */
    private static final ConcurrentLinkedQueue<Telegraph> PENDING = new ConcurrentLinkedQueue<>();
    /**
     * Plain list, read and changed only inside the render handler.
     */
    private static final List<Telegraph> ACTIVE = new ArrayList<>();
    /**
     * Volatile because spawn may read it off the client thread to stamp a telegraph's start tick.
     */
    private static volatile long clientTick;
    private static final int DECAL_BUFFER_SIZE = 1536;

    private QTelegraphRenderer() {
    }

    /** Queues a telegraph from any thread; it is adopted on the next client frame. */
    public static void spawn(double x, double y, double z, float yawRad, int stage) {
        // Stage 2 maps to the fan and stage 3 to the circle; any other value, including
        // out-of-range stages, draws the rectangle.
        Shape shape = switch (stage) {
            case 2 -> Shape.FAN;
            case 3 -> Shape.CIRCLE;
            default -> Shape.RECT;
        };
        PENDING.add(new Telegraph(x, y, z, yawRad, shape, clientTick));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counting only the END phase advances the clock once per client tick instead of twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // While this client check holds, the clock stops, so telegraphs do not age.
        if (minecraft.m_91104_()) {
            return;
        }
        clientTick++;
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Render events fire for several stages per frame; drawing only at this one keeps it to
        // one pass per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }

        Telegraph pending;
        while ((pending = PENDING.poll()) != null) {
            ACTIVE.add(pending);
        }
        // Trims to MAX_ACTIVE, so a burst of 20 spawns keeps only the last 16.
        while (ACTIVE.size() > MAX_ACTIVE) {
            ACTIVE.remove(0);
        }
        // Returning early skips fetching the buffer source when nothing is alive.
        if (ACTIVE.isEmpty()) {
            return;
        }

        float partialTick = event.getPartialTick();
        long now = clientTick;
        Vec3 cam = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource =
                Minecraft.m_91087_().m_91269_().m_110104_();

        try {
            Iterator<Telegraph> it = ACTIVE.iterator();
            while (it.hasNext()) {
                Telegraph telegraph = it.next();
                // Age counts whole ticks plus the frame's partial tick; for example, spawned at
                // 100, now 103, partial 0.5 gives age 3.5. The clamp keeps a telegraph stamped
                // with a later tick than now from getting a negative age.
                float age = Math.max(0.0f, now - telegraph.spawnTick + partialTick);
                // Expiry runs before drawing, so a RECT telegraph, with a 24-tick lifetime, is
                // removed on the first frame where its age reaches 24.
                if (age >= telegraph.shape.lifetimeTicks) {
                    it.remove();
                    continue;
                }
                draw(telegraph, age, pose, cam, bufferSource);
            }
            // Submits batched quads only for render types already built; a shape never drawn has
            // none, and calling renderType() here would create it needlessly.
            for (Shape shape : Shape.values()) {
                RenderType type = shape.builtRenderType();
                if (type != null) {
                    bufferSource.m_109912_(type);
                }
            }
        } catch (RuntimeException e) {
            AatroxMod.LOGGER.error("[Aatrox] Q telegraph rendering failed; dropping active decals", e);
            // Clearing both collections stops a failing telegraph from being retried every frame.
            ACTIVE.clear();
            PENDING.clear();
        }
    }

    private static void draw(
            Telegraph telegraph,
            float age,
            PoseStack pose,
            Vec3 cam,
            MultiBufferSource.BufferSource bufferSource) {
        float lifetime = telegraph.shape.lifetimeTicks;
        float alpha = envelope(age, lifetime);
        if (alpha <= 0.0f) {
            return;
        }
        float progress = age / lifetime;
        // Progress is age over lifetime, so age 12 of 24 gives progress 0.5 and a scale halfway
        // between 1.0 and MAX_SCALE, about 1.03.
        float scale = Mth.m_14179_(progress, 1.0f, MAX_SCALE);

        pose.m_85836_();
        // Vertices are placed relative to the camera, so the translation is the world position
        // minus the camera position.
        pose.m_85837_(
                telegraph.x - cam.f_82479_,
                telegraph.y + GROUND_OFFSET - cam.f_82480_,
                telegraph.z - cam.f_82481_);

        Matrix4f matrix = pose.m_85850_().m_252922_();
        Shape shape = telegraph.shape;
        VertexConsumer consumer = bufferSource.m_6299_(shape.renderType());

        float sin = Mth.m_14031_(telegraph.yawRad);
        float cos = Mth.m_14089_(telegraph.yawRad);
        float fLo = shape.forwardLow * scale;
        float fHi = shape.forwardHigh * scale;
        float rLo = shape.rightLow * scale;
        float rHi = shape.rightHigh * scale;

        // Far edge (fHi) gets v 0 and near edge (fLo) gets v 1; the rLo side gets u 0 and the rHi
        // side gets u 1.
        vertex(consumer, matrix, fHi, rLo, sin, cos, 0.0f, 0.0f, alpha);
        vertex(consumer, matrix, fHi, rHi, sin, cos, 1.0f, 0.0f, alpha);
        vertex(consumer, matrix, fLo, rHi, sin, cos, 1.0f, 1.0f, alpha);
        vertex(consumer, matrix, fLo, rLo, sin, cos, 0.0f, 1.0f, alpha);

        // Restores the pose state so later renderers see it unchanged.
        pose.m_85849_();
    }

    private static void vertex(
            VertexConsumer consumer, Matrix4f matrix, float forward, float right, float sin, float cos,
            float u, float v, float alpha) {
        // Forward runs along (-sin, cos) and right along (cos, sin) in x/z, the same axes
        // AatroxQDamage uses to project targets. For example, yaw 0 puts forward on +z and right
        // on +x.
        float x = forward * -sin + right * cos;
        float z = forward * cos + right * sin;
        consumer.m_252986_(matrix, x, 0.0f, z).m_85950_(1.0f, 1.0f, 1.0f, alpha).m_7421_(u, v).m_5752_();
    }

    private static float envelope(float age, float lifetime) {
        if (age <= 0.0f) {
            return 0.0f;
        }
        if (age < ATTACK_TICKS) {
            return age / ATTACK_TICKS;
        }
        // With a 24-tick lifetime the fade starts at 19; the max keeps the fade from starting
        // before the fade-in ends on short lifetimes.
        float fadeStart = Math.max(ATTACK_TICKS, lifetime - FADE_TICKS);
        if (age < fadeStart) {
            return 1.0f;
        }
        // For example, at age 21.5 of 24, remaining = 1 − 2.5/5 = 0.5, and the cube gives alpha
        // 0.125.
        float remaining = 1.0f - ((age - fadeStart) / (lifetime - fadeStart));
        if (remaining <= 0.0f) {
            return 0.0f;
        }
        return remaining * remaining * remaining;
    }

    private enum Shape {
        // Quad bounds (forward and right, in blocks from the impact point), lifetime and texture.
        RECT(-0.35f, 6.6f, -1.314f, 2.014f, 24.0f, "q_rect"),
        FAN(-0.2f, 4.8f, -2.882f, 2.882f, 18.0f, "q_fan"),
        CIRCLE(-1.35f, 5.35f, -3.21f, 3.21f, 15.0f, "q_circle");

        private final float forwardLow;
        private final float forwardHigh;
        private final float rightLow;
        private final float rightHigh;
        private final float lifetimeTicks;
        private final ResourceLocation texture;
        /**
         * Built lazily on first draw and cached per shape; it stays null for shapes never drawn.
         */
        private RenderType renderType;

        Shape(
                float forwardLow,
                float forwardHigh,
                float rightLow,
                float rightHigh,
                float lifetimeTicks,
                String textureName) {
            this.forwardLow = forwardLow;
            this.forwardHigh = forwardHigh;
            this.rightLow = rightLow;
            this.rightHigh = rightHigh;
            this.lifetimeTicks = lifetimeTicks;
            this.texture = new ResourceLocation("aatrox", "textures/vfx/" + textureName + ".png");
        }

        private RenderType renderType() {
            if (renderType == null) {
                renderType = Shards.decal(texture);
            }
            return renderType;
        }

        /**
         * Unlike renderType(), this returns null if no draw has built the type yet.
         */
        private RenderType builtRenderType() {
            return renderType;
        }
    }

    private static final class Telegraph {
        private final double x;
        private final double y;
        private final double z;
        private final float yawRad;
        private final Shape shape;
        private final long spawnTick;

        private Telegraph(double x, double y, double z, float yawRad, Shape shape, long spawnTick) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.yawRad = yawRad;
            this.shape = shape;
            this.spawnTick = spawnTick;
        }
    }

    /**
     * Subclasses RenderType only to reach its protected state shards; the constructor throws, so
     * no instance is ever made.
     */
    private static final class Shards extends RenderType {

        private static final RenderStateShard.TransparencyStateShard TRANSLUCENT =
                new RenderStateShard.TransparencyStateShard(
                        "aatrox_q_telegraph_blend",
                        () -> {
                            RenderSystem.enableBlend();
                            // Colour blends by source alpha, while alpha is written as source plus
                            // the existing alpha times one minus source alpha.
                            RenderSystem.blendFuncSeparate(
                                    GlStateManager.SourceFactor.SRC_ALPHA,
                                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                                    GlStateManager.SourceFactor.ONE,
                                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
                        },
                        () -> {
                            // Restores blending to its defaults after the batch so other render
                            // types are unaffected.
                            RenderSystem.disableBlend();
                            RenderSystem.defaultBlendFunc();
                        });

        private static RenderType decal(ResourceLocation texture) {
            // The texture path is added to the name so each shape gets its own distinct render
            // type.
            return RenderType.m_173215_(
                    "aatrox_q_telegraph_" + texture.m_135815_(),
                    DefaultVertexFormat.f_85818_,
                    VertexFormat.Mode.QUADS,
                    DECAL_BUFFER_SIZE,
                    false,
                    false,
                    RenderType.CompositeState.m_110628_()
                            .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172814_))
                            .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                            .m_110685_(TRANSLUCENT)
                            .m_110661_(RenderType.f_110110_)
                            .m_110663_(RenderType.f_110113_)
                            .m_110687_(RenderType.f_110115_)
                            .m_110691_(false));
        }

        private Shards() {
            super("aatrox_q_telegraph_shards", DefaultVertexFormat.f_85818_,
                    VertexFormat.Mode.QUADS, DECAL_BUFFER_SIZE, false, false, () -> {}, () -> {});
            throw new UnsupportedOperationException(
                    "QTelegraphRenderer.Shards only exists to reach RenderType's protected state");
        }
    }
}
