/*
 * Drives the Q damage on a dedicated-server boot. A player at the origin facing yaw 0 holds the
 * sword, and a DEAL_DAMAGE_EVENT_DAMAGE listener records the damage source of each mob hit. Tests
 * place mobs by forward, right and height, cast the next Q stage with the innate key, and check
 * which mobs are hit, which get the sweet spot's KNOCKDOWN stun, and how much health each loses.
 * The stage advances with each cast within a test, so the order of cast calls decides which region
 * is tested.
 */
package com.evralia.effect;

import static org.junit.jupiter.api.Assertions.*;

import com.evralia.client.AatroxAnimations;
import com.evralia.example.AatroxExample;
import com.evralia.item.AatroxItems;
import com.evralia.skill.AatroxSkills;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener.EventType;

class QStrikeTest {
    /**
     * Outcome codes for the fourth slot of castAt's arrays; they are doubles so they fit in a
     * double[].
     */
    private static final double MISS = 0, HIT = 1, SWEET = 2;

    private ServerLevel level;
    private ServerPlayer player;
    private ServerPlayerPatch patch;
    /**
     * Maps each damaged mob to its last damage source; a mob hit twice keeps only the later
     * source.
     */
    private final Map<LivingEntity, EpicFightDamageSource> hits = new HashMap<>();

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
        // The value 10.0 matches the 10 damage a plain hit is expected to deal below.
        player.attributes.put(Attributes.f_22281_, 10.0);
        patch.getEventListener().addEventListener(EventType.DEAL_DAMAGE_EVENT_DAMAGE, UUID.randomUUID(),
                event -> hits.put(event.getTarget(), event.getDamageSource()));
        // One tick lets the held sword equip its skills before any test presses a key.
        level.tick();
    }

    /** A mob this far ahead of and to the right of the player, who stands at the origin facing yaw 0. */
    private LivingEntity mob(double forward, double right) {
        LivingEntity mob = new LivingEntity(level);
        // At yaw 0, right lies along x and forward along z.
        mob.x = right;
        mob.z = forward;
        mob.maxHealth = mob.health = 100f;
        return mob;
    }

    private static float damage(LivingEntity mob) {
        return 100f - mob.health;
    }

    private void cast() {
        patch.pressInnateKey();
        // The loop ticks until the animator stops, capped at 40 ticks, so the whole stage and its
        // strikes complete.
        for (int i = 0; i < 40 && patch.getAnimator().playing != null; i++) {
            level.tick();
        }
    }

    private void clearMobs() {
        // Removes every entity but the player and forgets the recorded hits, so the next cast
        // starts clean.
        level.entities.removeIf(entity -> entity != player);
        hits.clear();
    }

    /** Casts the next Q at mobs given as {forward, right, height, MISS, HIT or SWEET}. */
    private void castAt(double[]... cases) {
        List<LivingEntity> mobs = new ArrayList<>();
        for (double[] spot : cases) {
            LivingEntity mob = mob(spot[0], spot[1]);
            mob.y = spot[2];
            mobs.add(mob);
        }
        cast();
        for (int i = 0; i < cases.length; i++) {
            EpicFightDamageSource source = hits.get(mobs.get(i));
            String spot = Arrays.toString(cases[i]);
            // The spot's array is the failure message: a hit is expected unless the outcome is
            // MISS, and KNOCKDOWN only for SWEET.
            assertEquals(cases[i][3] != MISS, source != null, spot);
            if (source != null) {
                assertEquals(cases[i][3] == SWEET, source.stunType == StunType.KNOCKDOWN, spot);
            }
        }
        clearMobs();
    }

    @Test
    void eachStageHurtsItsRegionAsAnchoredAtTheStart() {
        // Strip and sweet mobs must be hit, while the dead, unpickable and non-attackable mobs
        // must take nothing.
        LivingEntity strip = mob(3, 0);
        LivingEntity sweet = mob(6, 0);
        LivingEntity dead = mob(3, 0.5);
        dead.alive = false;
        LivingEntity unpickable = mob(3, -0.5);
        unpickable.pickable = false;
        LivingEntity protectedMob = mob(2, 0);
        protectedMob.attackable = false;
        patch.pressInnateKey();
        level.tick();
        level.tick();
        // After two ticks the player moves to x = 20 and turns to yaw 90. The hits still land
        // around the start, with initialPosition x at 0, so the region is anchored at the cast.
        player.x = 20;
        player.yRot = 90;
        for (int i = 0; i < 30; i++) {
            level.tick();
        }
        assertEquals(10f, damage(strip), 1e-4);
        // The sweet-spot hit deals 16.5, 1.65 times the plain 10.
        assertEquals(16.5f, damage(sweet), 1e-4);
        assertEquals(StunType.KNOCKDOWN, hits.get(sweet).stunType);
        assertEquals(0.0, hits.get(strip).initialPosition.f_82479_);
        assertEquals(List.of(strip, sweet), List.copyOf(hits.keySet()).stream()
                .sorted((a, b) -> Double.compare(a.z, b.z)).toList());
        assertEquals(0f, damage(dead) + damage(unpickable) + damage(protectedMob));

        player.x = 0;
        player.yRot = 0;
        clearMobs();
        // This is the second press, so Q2 (the fan). The next call is Q3 (the circle), whose near
        // edge reaches back to -1.
        castAt(new double[] { 2, 1, 0, HIT }, new double[] { 2, 1.6, 0, MISS }, new double[] { 4, 0, 0, SWEET },
                new double[] { 2, 0, 2.6, MISS }, new double[] { 2, 0, -2.6, MISS });
        castAt(new double[] { -1, 0, 0, HIT }, new double[] { 5.3, 0, 0, MISS }, new double[] { 2, 1, 0, SWEET });
    }

    @Test
    void q2AndQ3HitsInTheWindowGetTheirStageBonus() {
        // Q1 at 3 deals 10. Q2 at 2 deals 12.5 with no push. Q3 at 4.5, outside its sweet spot,
        // deals 16 and pushes the mob 1.1 along +z.
        LivingEntity mob = mob(3, 0);
        cast();
        assertEquals(10f, damage(mob), 1e-4);
        clearMobs();
        mob = mob(2, 0);
        cast();
        assertEquals(12.5f, damage(mob), 1e-4);
        assertEquals(0.0, mob.motion.f_82481_);
        clearMobs();
        mob = mob(4.5, 0);
        cast();
        assertEquals(16f, damage(mob), 1e-4);
        assertEquals(1.1, mob.motion.f_82481_, 1e-6);
        assertEquals(0.0, mob.motion.f_82479_, 1e-6);
        clearMobs();

        // Here Q1 runs first so the next cast is Q2. With the window cut to 10 ticks, its hit
        // lands too late and deals only the plain 10; the window is reset to 30 before the
        // assertion.
        cast();
        CompoundTag tag = new CompoundTag();
        tag.putInt("q_window_ticks", 10);
        AatroxSkills.DARKIN_BLADE.setParams(tag);
        mob = mob(2, 0);
        cast();
        tag.putInt("q_window_ticks", 30);
        AatroxSkills.DARKIN_BLADE.setParams(tag);
        assertEquals(10f, damage(mob), 1e-4, "a hit after the window");
        clearMobs();

        // After a Q3 cast has fully ended, a direct stage-3 strike gets no stage bonus.
        cast();
        mob = mob(4.5, 0);
        AatroxQDamage.strike(patch, 3);
        assertEquals(10f, damage(mob), 1e-4, "a hit after the Q3 animation ended");
    }

    @Test
    void bloodWellHealsFromDamageDealt() {
        player.health = 15f;
        mob(2, 0);
        mob(3, 0);
        cast();
        // Two 10-damage hits at 15 health heal 2.4, which is 12% of 20. This sends two particle
        // bursts, the first with 7 dust particles at scale 1.1.
        assertEquals(17.4f, player.health, 1e-4);
        assertEquals(2, level.sent.size());
        DustParticleOptions dust = (DustParticleOptions) level.sent.get(0).options();
        assertEquals(7, level.sent.get(0).count());
        assertEquals(1.1f, dust.scale);

        LivingEntity target = mob(2, 0);
        EpicFightDamageSource source = patch.getDamageSource(AatroxAnimations.COMBO1, InteractionHand.MAIN_HAND);
        player.health = 8f;
        target.m_6469_(source, 10f);
        // At 8 health a 10-damage combo hit heals 2.4 and sends a bigger, redder burst: 14
        // particles at scale 1.6.
        assertEquals(10.4f, player.health, 1e-4);
        dust = (DustParticleOptions) level.sent.get(2).options();
        assertEquals(14, level.sent.get(2).count());
        assertEquals(1.6f, dust.scale);
        assertTrue(dust.color.x > 0.8f);

        player.health = 4f;
        target.m_6469_(source, 40f);
        // A 40-damage hit at 4 health heals only 4. At full health, or from a zero hit, there is
        // neither healing nor particles, so the send count stays at 4.
        assertEquals(8f, player.health, 1e-4, "capped at 4");
        player.health = 20f;
        target.m_6469_(source, 10f);
        player.health = 10f;
        target.m_6469_(source, 0f);
        assertEquals(10f, player.health);
        assertEquals(4, level.sent.size(), "nothing at full health or from a zero hit");
    }

    @Test
    void regionEdgesHoldJustInsideAndJustOutside() {
        // These are the Q1 box edges: forward from just above 0 to 6.6, sweet from 5, right
        // between -1.314 and 2.004 to within 0.02, and height up to 2.5.
        castAt(new double[] { 0.01, 0, 0, HIT }, new double[] { -0.01, 0, 0, MISS },
                new double[] { 6.59, 0, 0, SWEET }, new double[] { 6.61, 0, 0, MISS },
                new double[] { 4.99, 0, 0, HIT }, new double[] { 5.01, 0, 0, SWEET },
                new double[] { 1, 2.004, 0, HIT }, new double[] { 1, 2.024, 0, MISS },
                new double[] { 1, -1.304, 0, HIT }, new double[] { 1, -1.324, 0, MISS },
                new double[] { 1, 0, 2.49, HIT }, new double[] { 1, 0, 2.51, MISS });
        // Q2 is a fan with a half-angle between 34.5 and 35.5 degrees and a reach of 4.8, sweet
        // from 3.5; the origin itself misses.
        double in = Math.toRadians(34.5), out = Math.toRadians(35.5);
        castAt(new double[] { 4.79, 0, 0, SWEET }, new double[] { 4.81, 0, 0, MISS },
                new double[] { 3.49, 0, 0, HIT }, new double[] { 3.51, 0, 0, SWEET },
                new double[] { 3 * Math.cos(in), 3 * Math.sin(in), 0, HIT },
                new double[] { 3 * Math.cos(out), 3 * Math.sin(out), 0, MISS },
                new double[] { 3 * Math.cos(in), -3 * Math.sin(in), 0, HIT },
                new double[] { 0, 0, 0, MISS }, new double[] { 0.01, 0, 0, HIT });
        // The Q3 edges, -1.2 and 5.2 forward and 3.2 to the right at forward 2, fit a circle of
        // radius 3.2 around forward 2, with the sweet spot ending at 3.8.
        castAt(new double[] { 5.2, 0, 0, HIT }, new double[] { 5.22, 0, 0, MISS },
                new double[] { -1.2, 0, 0, HIT }, new double[] { -1.22, 0, 0, MISS },
                new double[] { 2, 3.2, 0, HIT }, new double[] { 2, 3.22, 0, MISS },
                new double[] { 3.79, 0, 0, SWEET }, new double[] { 3.81, 0, 0, HIT });
    }

    @Test
    void anAnchorServesOneStrikeAndWithoutOneTheStrikeUsesThePlayersPlace() {
        // The cast's own strike uses up the anchor. A later stage-1 strike after moving to x = 10
        // therefore hits around the player's new place, not the old one.
        cast();
        LivingEntity atOldPlace = mob(3, 0);
        player.x = 10;
        LivingEntity atNewPlace = mob(3, 10);
        AatroxQDamage.strike(patch, 1);
        assertFalse(hits.containsKey(atOldPlace));
        assertTrue(hits.containsKey(atNewPlace));
    }
}
