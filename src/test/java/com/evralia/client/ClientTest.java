/*
 * Exercises the client-side Q effects on a client level: ground decals queued by
 * QTelegraphRenderer and drawn at the AFTER_PARTICLES stage, ground fractures recorded in the
 * static LevelUtil.FRACTURES, weapon trails on the animations, and the Darkin Blade icon on the
 * battle GUI. Each test starts from a caster at (0.5, 0, 0.5) on a solid 25 by 25 floor at y = -1,
 * with the fracture list cleared. Each test ends with enough client end ticks and a render for
 * queued decals to expire. Decals age by client ticks posted on the Forge bus, while animations
 * and fractures advance by level ticks, so tests interleave level.tick() with clientTicks().
 */
package com.evralia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.evralia.example.AatroxExample;
import com.evralia.skill.AatroxSkills;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.api.client.animation.property.TrailInfo;
import yesman.epicfight.api.utils.LevelUtil;
import yesman.epicfight.client.gui.BattleModeGui;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

class ClientTest {
    /**
     * Decal vertices are drawn relative to this camera's position; one test moves it to x = 10 and
     * expects every x to shift by -10.
     */
    private final Camera camera = new Camera();
    /**
     * A single shared buffer source; its drawn list collects the quads submitted during each
     * render.
     */
    private final MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
    private Level level;
    private LivingEntity caster;
    private LivingEntityPatch<LivingEntity> patch;

    @BeforeAll
    static void boot() throws Exception {
        AatroxExample.boot(Dist.CLIENT);
    }

    @BeforeEach
    void casterOnSolidGround() {
        level = new Level(true);
        // Blocks run from -12 to 12 on x and z at y = -1, so the caster at block centre (0.5, 0.5)
        // stands on solid ground wherever a Q reaches.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.blocks.put(new BlockPos(x, -1, z), BlockState.SOLID);
            }
        }
        caster = new LivingEntity(level);
        caster.x = caster.z = 0.5;
        patch = new LivingEntityPatch<>(caster);
        // The fracture list is static and shared by every test, so it must start empty here.
        LevelUtil.FRACTURES.clear();
    }

    @AfterEach
    void expireDecals() {
        // Thirty end ticks outlast the 24 ticks after which a decal is no longer drawn, so no
        // decal carries over into the next test.
        clientTicks(TickEvent.Phase.END, 30);
        render(RenderLevelStageEvent.Stage.AFTER_PARTICLES, 0f);
    }

    private static void clientTicks(TickEvent.Phase phase, int count) {
        for (int i = 0; i < count; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
        }
    }

    private List<MultiBufferSource.Quad> render(RenderLevelStageEvent.Stage stage, float partialTick) {
        // The list is cleared first so the result holds only this render's quads, and it is copied
        // so later renders cannot change it.
        buffers.drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), partialTick, camera));
        return List.copyOf(buffers.drawn);
    }

    private List<MultiBufferSource.Quad> render(float partialTick) {
        return render(RenderLevelStageEvent.Stage.AFTER_PARTICLES, partialTick);
    }

    private static String texture(MultiBufferSource.Quad quad) {
        return quad.type().texture.toString();
    }

    private void play(AnimationAccessor<? extends StaticAnimation> animation, int ticks) {
        // The animation starts at time 0, and each level tick then advances it; client ticks are
        // posted separately.
        patch.playAnimationSynchronized(animation, 0f);
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    @Test
    void eachQQueuesOneDecalOnTheGroundAtTheCastersFeet() {
        // The ground search must pass through the fluid at y 1 and stop on the solid block at y 0,
        // whose top is y 1: expected height 1 + 0.02 = 1.02.
        caster.y = 3;
        caster.yRot = 90;
        level.blocks.put(new BlockPos(0, 1, 0), BlockState.FLUID);
        level.blocks.put(new BlockPos(0, 0, 0), BlockState.SOLID);
        play(AatroxAnimations.Q1, 1);
        clientTicks(TickEvent.Phase.END, 1);
        // After one level tick of Q1 nothing is queued; the decal appears after the second tick,
        // at 0.1 s.
        assertTrue(render(0.5f).isEmpty(), "nothing before 0.1 s");
        level.tick();
        clientTicks(TickEvent.Phase.END, 1);
        List<MultiBufferSource.Quad> quads = render(0.5f);
        assertEquals(1, quads.size());
        assertEquals("aatrox:textures/vfx/q_rect.png", texture(quads.get(0)));
        Vertex far = quads.get(0).vertices().get(0);
        // Decals grow 6% over their 24-tick life. At age 1 client tick plus partial 0.5 the size
        // is 1 + 1.5 / 24 × 0.06 ≈ 1.00375, and at 12 ticks it is 1.03.
        float scale = 1f + 1.5f / 24f * 0.06f;
        // With yaw 90 the first vertex lies at the feet (0.5, 0.5) minus 6.6 on x and minus 1.314
        // on z, each scaled.
        assertEquals(0.5f - 6.6f * scale, far.position().x, 1e-3);
        assertEquals(1.02f, far.position().y, 1e-3);
        assertEquals(0.5f - 1.314f * scale, far.position().z, 1e-3);
        assertEquals(1f, far.alpha());
        expireDecals();

        // At y = 10 the floor top is 10 below, beyond the search range of 5, so the decal is
        // placed at the feet: 10 + 0.02.
        caster.y = 10;
        // Stages 2 and 3 each queue exactly one decal, with the fan texture and the circle texture
        // respectively.
        for (Map.Entry<Integer, String> shape : Map.of(2, "q_fan", 3, "q_circle").entrySet()) {
            play(AatroxAnimations.forStage(shape.getKey()), 2);
            clientTicks(TickEvent.Phase.END, 1);
            quads = render(0.5f);
            assertEquals(1, quads.size());
            assertEquals("aatrox:textures/vfx/" + shape.getValue() + ".png", texture(quads.get(0)));
            assertEquals(10.02f, quads.get(0).vertices().get(0).position().y, 1e-3, "no ground within 5: at the feet");
            expireDecals();
        }
    }

    @Test
    void decalsAreDrawnFadedGrownAndDroppedByTheClientClock() {
        // A decal is queued directly as x, y, z, yaw and stage, with no animation involved.
        QTelegraphRenderer.spawn(0, 0, 0, 0f, 1);
        // Three START ticks and three END ticks while paused come before the first render. The
        // scale of 1.03 checked after twelve more END ticks shows that none of these six added
        // age.
        clientTicks(TickEvent.Phase.START, 3);
        Minecraft.m_91087_().paused = true;
        clientTicks(TickEvent.Phase.END, 3);
        Minecraft.m_91087_().paused = false;
        // Nothing is drawn at AFTER_WEATHER; decals appear only at the AFTER_PARTICLES stage.
        assertTrue(render(RenderLevelStageEvent.Stage.AFTER_WEATHER, 0.75f).isEmpty());
        List<MultiBufferSource.Quad> quads = render(0.75f);
        assertEquals(1, quads.size());
        quads.get(0).vertices().forEach(vertex -> assertEquals(0.5f, vertex.alpha(), 1e-4));

        camera.position = new Vec3(10, 0, 0);
        clientTicks(TickEvent.Phase.END, 12);
        Vertex far = render(0f).get(0).vertices().get(0);
        // With yaw 0 the corner (-1.314, 6.6) is scaled by 1.03, which is 12 ticks of growth, and
        // x is shifted by the camera's -10.
        assertEquals(-1.314f * 1.03f - 10f, far.position().x, 1e-3);
        assertEquals(6.6f * 1.03f, far.position().z, 1e-3);
        assertEquals(0.02f, far.position().y, 1e-4);
        assertEquals(1f, far.alpha());
        clientTicks(TickEvent.Phase.END, 9);
        // At age 21 plus partial 0.5, out of 24, the envelope has faded the alpha to 0.125.
        assertEquals(0.125f, render(0.5f).get(0).vertices().get(0).alpha(), 1e-4);
        clientTicks(TickEvent.Phase.END, 3);
        // The total is now 24 ticks, so the decal is gone.
        assertTrue(render(0f).isEmpty(), "dropped at 24 ticks");

        // Three decals are queued at once: after 15 ticks the circle is gone while the rectangle
        // and fan remain, and after 18 only the rectangle is left. The per-stage lifetimes
        // therefore differ.
        for (int stage = 1; stage <= 3; stage++) {
            QTelegraphRenderer.spawn(0, 0, 0, 0f, stage);
        }
        clientTicks(TickEvent.Phase.END, 15);
        assertEquals(Set.of("aatrox:textures/vfx/q_rect.png", "aatrox:textures/vfx/q_fan.png"),
                render(0f).stream().map(ClientTest::texture).collect(Collectors.toSet()));
        clientTicks(TickEvent.Phase.END, 3);
        assertEquals(List.of("aatrox:textures/vfx/q_rect.png"), render(0f).stream().map(ClientTest::texture).toList());
        expireDecals();

        // Seventeen decals are queued at heights 0 to 16. Only 16 heights remain and height 0 is
        // missing, so the queue holds 16 decals and drops the oldest first.
        for (int i = 0; i < 17; i++) {
            QTelegraphRenderer.spawn(0, i, 0, 0f, 1);
        }
        clientTicks(TickEvent.Phase.END, 2);
        Set<Long> heights = new TreeSet<>();
        render(0f).forEach(quad -> heights.add(Math.round((double) quad.vertices().get(0).position().y)));
        assertEquals(16, heights.size());
        assertFalse(heights.contains(0L), "the oldest is dropped first");
    }

    @Test
    void eachQFracturesTheGroundFromItsAnchorAtImpact() {
        // The missing floor block at z = 4 is why the expected fracture list skips 4.5.
        level.blocks.remove(new BlockPos(0, -1, 4));
        // After two ticks the caster moves to x = 6 and turns to yaw 90. The fractures still run
        // along +z from x = 0.5, so they follow the anchor taken at the cast, not the caster's
        // place at impact.
        play(AatroxAnimations.Q1, 2);
        caster.x = 6;
        caster.yRot = 90;
        for (int i = 2; i < 19; i++) {
            level.tick();
        }
        // Seven fractures are expected, each centred on the floor (y = -1) with radius 1, with one
        // sound for the whole strike and seven particle spawns.
        assertEquals(List.of(1.5, 2.5, 3.5, 5.5, 6.5, 7.5, 8.5), LevelUtil.FRACTURES.stream().map(fracture -> {
            assertEquals(0.5, fracture.center().f_82479_);
            assertEquals(-1.0, fracture.center().f_82480_);
            assertEquals(1.0, fracture.radius());
            return fracture.center().f_82481_;
        }).toList());
        assertEquals(1, level.sounds.size());
        assertEquals(7, level.particles.size());

        caster.x = caster.z = 0.1;
        caster.yRot = 0;
        LevelUtil.FRACTURES.clear();
        play(AatroxAnimations.Q2, 20);
        // From (0.1, 0.1) two Q2 cells fall in the same block, so 5 fractures are expected instead
        // of the 6 seen from the block centre.
        assertEquals(5, LevelUtil.FRACTURES.size(), "the forward cell and the near right arc share a block");
        caster.x = caster.z = 0.5;
        // Once the floor block is restored, Q3 gives 13 fractures, and the sound count reaches 3,
        // one more for each of Q2 and Q3.
        level.blocks.put(new BlockPos(0, -1, 4), BlockState.SOLID);
        LevelUtil.FRACTURES.clear();
        play(AatroxAnimations.Q3, 17);
        assertEquals(13, LevelUtil.FRACTURES.size());
        assertEquals(3, level.sounds.size());

        // At y = 20 no ground is within reach, so nothing breaks and no sound plays.
        caster.y = 20;
        LevelUtil.FRACTURES.clear();
        play(AatroxAnimations.Q3, 17);
        assertTrue(LevelUtil.FRACTURES.isEmpty());
        assertEquals(3, level.sounds.size(), "no sound when nothing broke");
    }

    @Test
    void aServerLevelGetsNoDecalOrFracture() {
        LivingEntity onServer = new LivingEntity(new ServerLevel());
        patch = new LivingEntityPatch<>(onServer);
        level = onServer.m_9236_();
        // Twenty-six ticks cover the whole of Q1, yet a server level gets neither a decal nor a
        // fracture.
        play(AatroxAnimations.Q1, 26);
        clientTicks(TickEvent.Phase.END, 1);
        assertTrue(render(0.5f).isEmpty());
        assertTrue(LevelUtil.FRACTURES.isEmpty());
    }

    @Test
    void qAndComboAnimationsCarryOneMainHandTrail() {
        // Each window is a start and end pair on Tool_R in the main hand, and each animation must
        // carry exactly that one trail.
        Map<AnimationAccessor<?>, float[]> windows = Map.of(AatroxAnimations.Q1, new float[] { 0.72f, 0.95f },
                AatroxAnimations.Q2, new float[] { 0.5f, 0.84f }, AatroxAnimations.Q3, new float[] { 0.3333f, 0.4333f },
                AatroxAnimations.COMBO1, new float[] { 0.34f, 0.58f }, AatroxAnimations.COMBO2, new float[] { 0.2f, 0.55f },
                AatroxAnimations.COMBO3, new float[] { 0.25f, 0.4f });
        windows.forEach((animation, window) -> {
            List<TrailInfo> trails = animation.get().getProperty(ClientAnimationProperties.TRAIL_EFFECT);
            assertEquals(List.of(new TrailInfo(window[0], window[1], "Tool_R", InteractionHand.MAIN_HAND)), trails);
        });
    }

    @Test
    void darkinBladeIconIsDrawnWholeAtTheSlidingOffset() {
        BattleModeGui gui = new BattleModeGui();
        // A sliding progression of 7 moves the icon from y = 20 to 27, drawn whole at 32 by 32
        // with UV 0 to 1.
        gui.slidingProgression = 7f;
        GuiGraphics graphics = new GuiGraphics();
        AatroxSkills.DARKIN_BLADE.drawOnGui(gui, null, graphics, 10f, 20f, 0f);
        assertEquals(List.of(new GuiGraphics.Blit(AatroxSkills.DARKIN_BLADE.getSkillTexture(), 10f, 27f, 32, 32,
                0f, 0f, 1f, 1f)), graphics.blits);
        assertEquals("aatrox:textures/gui/skills/darkin_blade.png", graphics.blits.get(0).texture().toString());
        assertEquals(0f, graphics.m_280168_().m_85850_().m_252922_().m30(), "the pose is restored");
    }

    @Test
    void envelopeOfAShortLifetimeAndTheFanRings() throws Exception {
        // envelope is private and static, so it is called reflectively with a null receiver as
        // (age, lifetime). With a lifetime of 3 it rises to 1 at 1.5, falls to 0.125 at 2.25 and
        // reaches 0 at 3.
        Method envelope = QTelegraphRenderer.class.getDeclaredMethod("envelope", float.class, float.class);
        envelope.setAccessible(true);
        assertEquals(1f / 1.5f, (float) envelope.invoke(null, 1f, 3f), 1e-4);
        assertEquals(1f, (float) envelope.invoke(null, 1.5f, 3f), 1e-4);
        assertEquals(0.125f, (float) envelope.invoke(null, 2.25f, 3f), 1e-4);
        assertEquals(0f, (float) envelope.invoke(null, 3f, 3f), 1e-4);

        // The centres of the six Q2 fractures from (0.5, 0.5) at yaw 0 are given as x,z pairs; the
        // replace strips ".0" from whole x values so they match the strings.
        play(AatroxAnimations.Q2, 20);
        assertEquals(List.of("0.5,1.5", "-0.5,1.5", "1.5,1.5", "-1.5,2.5", "0.5,2.5", "2.5,2.5"),
                LevelUtil.FRACTURES.stream().map(f -> (f.center().f_82479_ + "," + f.center().f_82481_)
                        .replace(".0,", ",")).toList());
    }
}
