/*
 * Plays the sword's skills on a dedicated-server boot. After one level tick, a fresh player
 * holding the sword has Darkin Blade in the innate slot and Blood Well as the passive. Tests press
 * the innate key, swing basic attacks and tick the level, then check the playing animation and the
 * skill data values. The Q stage advances with each press and resets after idle time, and three
 * basic swings arm a Q that fires once the player is idle on the ground. Parameters set through
 * setParams outlast a test, so they are restored in a finally block.
 */
package com.evralia.skill;

import static org.junit.jupiter.api.Assertions.*;

import com.evralia.client.AatroxAnimations;
import com.evralia.example.AatroxExample;
import com.evralia.item.AatroxItems;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.types.StaticAnimation.AnimationClip;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.skill.BasicAttack;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKey;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener.EventType;

class ServerPlayTest {
    private ServerLevel level;
    private ServerPlayer player;
    private ServerPlayerPatch patch;

    @BeforeAll
    static void boot() throws Exception {
        AatroxExample.boot(Dist.DEDICATED_SERVER);
    }

    @BeforeEach
    void spawnPlayerWithSword() {
        level = new ServerLevel();
        player = new ServerPlayer(level);
        patch = new ServerPlayerPatch(player);
        player.mainHand = new ItemStack(AatroxItems.AATROX_SWORD.get());
        level.tick();
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            level.tick();
        }
    }

    private void swings(int count) {
        for (int i = 0; i < count; i++) {
            patch.basicAttack();
            // Two ticks after each swing let it register before the next.
            ticks(2);
        }
    }

    private SkillContainer innate() {
        return patch.getSkill(SkillSlots.WEAPON_INNATE);
    }

    /**
     * Reads an integer value from the innate slot's data manager.
     */
    private int data(RegistryObject<SkillDataKey<Integer>> key) {
        return innate().getDataManager().getDataValue(key.get());
    }

    private SkillContainer basicAttack() {
        return patch.getSkill(SkillSlots.BASIC_ATTACK);
    }

    private Object playing() {
        return patch.getAnimator().playing;
    }

    @Test
    void holdingTheSwordEquipsBothSkillsAndLettingGoRemovesThem() {
        // Listeners are grouped by event type, then by UUID. With the sword held, each of the four
        // types has exactly one; after a swap to a plain item every group must be empty.
        Map<EventType<?>, ?> listeners = patch.getEventListener().listeners;
        assertSame(AatroxSkills.DARKIN_BLADE, innate().getSkill());
        assertSame(AatroxSkills.BLOOD_WELL, patch.getSkill(SkillSlots.WEAPON_PASSIVE).getSkill());
        for (EventType<?> type : List.of(EventType.DEAL_DAMAGE_EVENT_DAMAGE, EventType.DEAL_DAMAGE_EVENT_HURT,
                EventType.ATTACK_ANIMATION_END_EVENT, EventType.BASIC_ATTACK_EVENT)) {
            assertEquals(1, ((Map<?, ?>) listeners.get(type)).size());
        }

        player.mainHand = new ItemStack(new Item(new Item.Properties()));
        level.tick();
        assertNull(innate().getSkill());
        assertNull(patch.getSkill(SkillSlots.WEAPON_PASSIVE).getSkill());
        listeners.values().forEach(byUuid -> assertTrue(((Map<?, ?>) byUuid).isEmpty()));
    }

    @Test
    void manualQStepsThroughTheStagesAndResetsWhenIdle() {
        // Four presses 5 ticks apart cycle Q1, Q2, Q3 and back to Q1. Each press sets
        // Q_ACTIVE_UNTIL to the player's f_19797_ plus 30.
        for (Object stage : List.of(AatroxAnimations.Q1, AatroxAnimations.Q2, AatroxAnimations.Q3, AatroxAnimations.Q1)) {
            patch.pressInnateKey();
            assertSame(stage, playing());
            assertEquals(player.f_19797_ + 30, data(AatroxSkills.Q_ACTIVE_UNTIL));
            ticks(5);
        }
        // This brings the time since the last press to 5 + 75 = 80 ticks, which still continues to
        // Q2, while a further 81 ticks resets to Q1.
        ticks(75);
        patch.pressInnateKey();
        assertSame(AatroxAnimations.Q2, playing(), "80 idle ticks keep the combo");
        ticks(81);
        patch.pressInnateKey();
        assertSame(AatroxAnimations.Q1, playing(), "81 idle ticks reset it");
    }

    @Test
    void threeSwingsArmAQThatFiresOnceIdleOnTheGround() {
        swings(3);
        // The count stops at 3: a fourth swing leaves it there and plays COMBO1, because the basic
        // combo has wrapped.
        assertEquals(3, data(AatroxSkills.BASIC_HITS));
        patch.basicAttack();
        assertEquals(3, data(AatroxSkills.BASIC_HITS));
        assertSame(AatroxAnimations.COMBO1, playing());

        // While the player is airborne the armed Q waits even after the swing ends. On landing it
        // fires on the next tick as Q1, clears BASIC_HITS and the basic combo counter, and
        // advances the stage to 2.
        player.onGround = false;
        ticks(14);
        assertNull(playing(), "the swing has ended, but the player is airborne");
        player.onGround = true;
        level.tick();
        assertSame(AatroxAnimations.Q1, playing());
        assertEquals(0, data(AatroxSkills.BASIC_HITS));
        assertEquals(0, basicAttack().getDataManager().getDataValue(SkillDataKeys.COMBO_COUNTER.get()));
        assertEquals(2, data(AatroxSkills.COMBO_STAGE));
    }

    @Test
    void anAttackAnimationHoldsTheArmedQUntilItEnds() {
        swings(2);
        // The third swing is still playing after 7 ticks, and the armed Q1 starts on the tick it
        // ends.
        patch.basicAttack();
        ticks(7);
        assertSame(AatroxAnimations.COMBO3, playing());
        level.tick();
        assertSame(AatroxAnimations.Q1, playing());
    }

    @Test
    void theChainIsDroppedWhenIdleTooLongOrSwungWithoutTheSword() {
        // Airborne, so the armed Q cannot fire. After the last swing, 2 + 98 = 100 ticks keep the
        // chain, and the 101st drops it, so landing plays nothing.
        player.onGround = false;
        swings(3);
        ticks(98);
        assertEquals(3, data(AatroxSkills.BASIC_HITS), "100 ticks after the last swing it is still armed");
        level.tick();
        assertEquals(0, data(AatroxSkills.BASIC_HITS));
        player.onGround = true;
        level.tick();
        assertNull(playing());

        swings(2);
        // A swing with an item other than the sword clears the chain.
        player.mainHand = new ItemStack(new Item(new Item.Properties()));
        patch.basicAttack();
        assertEquals(0, data(AatroxSkills.BASIC_HITS));
    }

    @Test
    void aManualPressLeavesTheChainArmed() {
        // A manual press plays Q1 but keeps the 3 hits. Once Q1 ends, the armed Q fires as the
        // next stage, Q2.
        swings(3);
        patch.pressInnateKey();
        assertSame(AatroxAnimations.Q1, playing());
        assertEquals(3, data(AatroxSkills.BASIC_HITS));
        ticks(26);
        assertSame(AatroxAnimations.Q2, playing());
    }

    @Test
    void sprintingOnTheGroundDrivesTheGroundCombo() {
        // Sprinting in the air gives the air slash and leaves the COMBO variable unset. On the
        // ground, even while sprinting, swings cycle COMBO1 to COMBO3 and back, with the counter
        // going 1, 2, 0, 1.
        patch.basicAttack();
        assertSame(AatroxAnimations.COMBO1, playing());
        player.sprinting = true;
        player.onGround = false;
        patch.basicAttack();
        assertSame(Animations.GREATSWORD_AIR_SLASH, playing());
        assertNull(patch.getAnimator().getVariables().get(BasicAttack.COMBO));

        player.onGround = true;
        basicAttack().getDataManager().setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 0);
        List<Object> combo = List.of(AatroxAnimations.COMBO1, AatroxAnimations.COMBO2, AatroxAnimations.COMBO3,
                AatroxAnimations.COMBO1);
        for (int i = 0; i < combo.size(); i++) {
            patch.basicAttack();
            assertSame(combo.get(i), playing());
            assertSame(combo.get(i), patch.getAnimator().getVariables().get(BasicAttack.COMBO));
            assertEquals((i + 1) % 3, basicAttack().getDataManager().getDataValue(SkillDataKeys.COMBO_COUNTER.get()));
        }
    }

    @Test
    void skillParametersChangeTheSkillsAndMissingKeysKeepDefaults() {
        // An empty tag keeps the 30-tick window.
        AatroxSkills.DARKIN_BLADE.setParams(new CompoundTag());
        patch.pressInnateKey();
        assertEquals(player.f_19797_ + 30, data(AatroxSkills.Q_ACTIVE_UNTIL));

        CompoundTag tag = new CompoundTag();
        tag.putInt("combo_reset_ticks", 10);
        tag.putInt("q_window_ticks", 5);
        tag.putInt("basic_chain_ticks", 20);
        tag.putFloat("lifesteal_ratio", 0.5f);
        AatroxSkills.DARKIN_BLADE.setParams(tag);
        AatroxSkills.BLOOD_WELL.setParams(tag);
        try {
            // Eleven idle ticks pass the 10-tick reset, so the press starts again at Q1. After
            // that, the 21 ticks after the last swing pass the 20-tick chain limit, and at 10
            // health a 4-damage hit heals 4 × 0.5 = 2.
            ticks(11);
            patch.pressInnateKey();
            assertSame(AatroxAnimations.Q1, playing());
            assertEquals(player.f_19797_ + 5, data(AatroxSkills.Q_ACTIVE_UNTIL));

            player.onGround = false;
            swings(3);
            ticks(19);
            assertEquals(0, data(AatroxSkills.BASIC_HITS));

            player.health = 10f;
            new LivingEntity(level).m_6469_(patch.getDamageSource(AatroxAnimations.COMBO1, InteractionHand.MAIN_HAND), 4f);
            assertEquals(12f, player.health, 1e-4);
        } finally {
            // The defaults that the other tests expect are put back even if an assertion fails,
            // since the skills are shared.
            tag.putInt("combo_reset_ticks", 80);
            tag.putInt("q_window_ticks", 30);
            tag.putInt("basic_chain_ticks", 100);
            tag.putFloat("lifesteal_ratio", 0.12f);
            AatroxSkills.DARKIN_BLADE.setParams(tag);
            AatroxSkills.BLOOD_WELL.setParams(tag);
        }
    }

    @Test
    void qClipsStretchWhenShortAndOutOfRangeStagesCountAsOne() {
        var q1 = AatroxAnimations.Q1.get();
        var q2 = AatroxAnimations.Q2.get();
        // Without a clip the total time of 0.5 is left alone. Shorter clips are stretched: Q1 from
        // 1.0 to 1.3 and Q2 from 0.6 to 1.0, while longer ones are kept. The last two loads leave
        // Q1 at 1.3 and Q2 at 1.0.
        q1.setTotalTime(0.5f);
        q1.postInit();
        assertEquals(0.5f, q1.getTotalTime(), "no clip: left alone");
        q1.loadClip(new AnimationClip(1.0f));
        assertEquals(1.3f, q1.getTotalTime());
        q1.loadClip(new AnimationClip(1.5f));
        assertEquals(1.5f, q1.getTotalTime());
        q2.loadClip(new AnimationClip(0.6f));
        assertEquals(1.0f, q2.getTotalTime());
        q2.loadClip(new AnimationClip(1.2f));
        assertEquals(1.2f, q2.getTotalTime());
        q1.loadClip(new AnimationClip(1.3f));
        q2.loadClip(new AnimationClip(1.0f));

        // Stage 7 is out of range, so the press plays Q1 and the stored stage moves on to 2.
        innate().getDataManager().setDataSync(AatroxSkills.COMBO_STAGE.get(), 7);
        patch.pressInnateKey();
        assertSame(AatroxAnimations.Q1, playing());
        assertEquals(2, data(AatroxSkills.COMBO_STAGE));
    }

    @Test
    void aDedicatedServerAttachesNoTrails() {
        // No Q or combo animation carries a trail property on a dedicated server.
        for (var animation : List.of(AatroxAnimations.Q1, AatroxAnimations.Q2, AatroxAnimations.Q3,
                AatroxAnimations.COMBO1, AatroxAnimations.COMBO2, AatroxAnimations.COMBO3)) {
            assertNull(animation.get().getProperty(ClientAnimationProperties.TRAIL_EFFECT));
        }
    }
}
