/*
 * Checks what a client-side boot leaves behind: registry entries for the sword, the creative tab
 * and five skill data keys, the skill and animation ids, the stage and combo lookups, the tab's
 * contents, and the weapon capability bound to the sword. The boot runs once before all tests, so
 * every test reads the same registered state. The last test posts sync events on the shared Forge
 * bus, and after it the sword's bound capability is a rebuilt instance.
 */
package com.evralia;

import static org.junit.jupiter.api.Assertions.*;

import com.evralia.client.AatroxAnimations;
import com.evralia.example.AatroxExample;
import com.evralia.item.AatroxItems;
import com.evralia.skill.AatroxSkills;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.registries.DeferredRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.item.CapabilityItem.Styles;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;
import yesman.epicfight.world.capabilities.item.WeaponCapability;
import yesman.epicfight.world.capabilities.provider.ItemCapabilityProvider;

class LoadingTest {
    @BeforeAll
    static void boot() throws Exception {
        AatroxExample.boot(Dist.CLIENT);
    }

    /**
     * Both arguments are namespace:path strings. The result is a plain Object, so callers compare
     * it by identity with assertSame.
     */
    private static Object lookup(String registry, String id) {
        return DeferredRegister.lookup(new ResourceLocation(registry), new ResourceLocation(id));
    }

    @Test
    void bootRegistersContentSkillsAndAnimations() {
        assertSame(AatroxItems.AATROX_SWORD.get(), lookup("minecraft:item", "aatrox:aatrox_sword"));
        assertSame(AatroxCreativeTabs.MAIN.get(), lookup("minecraft:creative_mode_tab", "aatrox:main"));
        // Each of the five keys must be registered under the aatrox namespace; the key itself is
        // the failure message, so a missing one is named.
        for (String key : List.of("combo_stage", "last_cast_tick", "q_active_until", "basic_hits", "last_basic_tick")) {
            assertNotNull(lookup("epicfight:skill_data_keys", "aatrox:" + key), key);
        }
        assertEquals("aatrox:darkin_blade", AatroxSkills.DARKIN_BLADE.getRegistryName().toString());
        assertEquals("aatrox:blood_well", AatroxSkills.BLOOD_WELL.getRegistryName().toString());

        assertEquals("aatrox:q_darkin_blade_1", AatroxAnimations.Q1.id.toString());
        // Each accessor is cast to Supplier, and get() must give a non-null animation once the
        // boot has registered them.
        for (Object accessor : List.of(AatroxAnimations.Q2, AatroxAnimations.Q3, AatroxAnimations.COMBO1,
                AatroxAnimations.COMBO2, AatroxAnimations.COMBO3, AatroxAnimations.IDLE_GS, AatroxAnimations.RUN_GS)) {
            assertNotNull(((Supplier<?>) accessor).get());
        }
        assertSame(AatroxAnimations.Q2, AatroxAnimations.forStage(2));
        assertSame(AatroxAnimations.Q3, AatroxAnimations.forStage(3));
        assertSame(AatroxAnimations.Q1, AatroxAnimations.forStage(1));
        // Stages outside 1 to 3 fall back to Q1: both 0 and 4 map to Q1, not to Q3 or to an error.
        assertSame(AatroxAnimations.Q1, AatroxAnimations.forStage(0));
        assertSame(AatroxAnimations.Q1, AatroxAnimations.forStage(4));
        // The expected results wrap with period three like a floor modulo: 0 gives COMBO1, 4 gives
        // 4 mod 3 = 1 and so COMBO2, and -1 gives 2 and so COMBO3, where Java's % would give -1.
        assertSame(AatroxAnimations.COMBO1, AatroxAnimations.groundCombo(0));
        assertSame(AatroxAnimations.COMBO2, AatroxAnimations.groundCombo(4));
        assertSame(AatroxAnimations.COMBO3, AatroxAnimations.groundCombo(-1));
    }

    @Test
    void creativeTabShowsTheSword() {
        CreativeModeTab tab = AatroxCreativeTabs.MAIN.get();
        assertEquals("itemGroup.aatrox.main", tab.title.key());
        assertTrue(tab.icon().m_150930_(AatroxItems.AATROX_SWORD.get()));
        // The tab must list exactly one entry, the sword, and nothing else.
        assertEquals(List.of(AatroxItems.AATROX_SWORD.get()), tab.displayItems());
    }

    @Test
    void weaponCapabilityIsBoundAtServerStartAndRebuiltOnReload() {
        WeaponCapability bound = (WeaponCapability) ItemCapabilityProvider.get(AatroxItems.AATROX_SWORD.get());
        assertEquals(WeaponCategories.GREATSWORD, bound.category);
        // The provider is called with null and must still answer TWO_HAND, so the style does not
        // depend on the holder.
        assertEquals(Styles.TWO_HAND, bound.styleProvider.apply(null));
        // The two-handed combo runs the three ground swings and COMBO1 again, and ends with the
        // greatsword air slash, in this order.
        assertEquals(List.of(AatroxAnimations.COMBO1, AatroxAnimations.COMBO2, AatroxAnimations.COMBO3,
                AatroxAnimations.COMBO1, Animations.GREATSWORD_AIR_SLASH), bound.combos.get(Styles.TWO_HAND));
        assertSame(AatroxSkills.DARKIN_BLADE, bound.innateSkills.get(Styles.TWO_HAND).apply(null));
        assertSame(AatroxSkills.BLOOD_WELL, bound.passiveSkill);
        assertEquals(Map.of(LivingMotions.IDLE, AatroxAnimations.IDLE_GS, LivingMotions.WALK,
                Animations.BIPED_WALK_GREATSWORD, LivingMotions.RUN, AatroxAnimations.RUN_GS,
                LivingMotions.BLOCK, Animations.GREATSWORD_GUARD), bound.livingMotions.get(Styles.TWO_HAND));
        // The amounts of the three two-hand style attributes are compared in list order, so
        // reordering the attributes fails this check.
        assertEquals(List.of(4.5, 20.0, 3.0), bound.styleAttributes.get(Styles.TWO_HAND).stream()
                .map(pair -> pair.getSecond().amount()).toList());
        assertFalse(bound.canBePlacedOffhand);
        assertEquals(1.5f, bound.reach);

        // A sync for one player must leave the bound capability the same instance, and a sync with
        // a null player must rebind it to a new instance with equal combos.
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(new ServerPlayer(new ServerLevel())));
        assertSame(bound, ItemCapabilityProvider.get(AatroxItems.AATROX_SWORD.get()));
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(null));
        WeaponCapability rebound = (WeaponCapability) ItemCapabilityProvider.get(AatroxItems.AATROX_SWORD.get());
        assertNotSame(bound, rebound);
        assertEquals(bound.combos, rebound.combos);
    }
}
