/*
 * Registers five integer skill data keys and builds the two Epic Fight skills for the "aatrox"
 * namespace. The data keys go through a deferred register that register(modBus) attaches. The
 * skills are built inside the SkillBuildEvent handler, which the class annotation subscribes on
 * the mod bus. DarkinBladeSkill reads and writes all five keys, so they must be registered before
 * that skill's containers run.
 */
package com.evralia.skill;

import com.evralia.AatroxMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.api.utils.PacketBufferCodec;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillDataKey;
import yesman.epicfight.skill.passive.PassiveSkill;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * Epic Fight skill registry.
 */
@Mod.EventBusSubscriber(modid = "aatrox", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AatroxSkills {

    private AatroxSkills() {
    }

    /**
     * Targets the registry named epicfight:skill_data_keys, so these entries sit beside the
     * library's own keys under the "aatrox" namespace.
     */
    public static final DeferredRegister<SkillDataKey<?>> DATA_KEYS =
            DeferredRegister.create(new ResourceLocation("epicfight", "skill_data_keys"), "aatrox");

    /**
     * Every key starts at 0. DarkinBladeSkill treats a COMBO_STAGE of 0 as out of range and
     * restarts at stage 1. Tick keys of 0 count as old once the current tick passes the window
     * lengths.
     */
    public static final RegistryObject<SkillDataKey<Integer>> COMBO_STAGE = DATA_KEYS.register("combo_stage",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, DarkinBladeSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> LAST_CAST_TICK = DATA_KEYS.register("last_cast_tick",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, DarkinBladeSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> Q_ACTIVE_UNTIL = DATA_KEYS.register("q_active_until",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, DarkinBladeSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> BASIC_HITS = DATA_KEYS.register("basic_hits",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, DarkinBladeSkill.class));
    public static final RegistryObject<SkillDataKey<Integer>> LAST_BASIC_TICK = DATA_KEYS.register("last_basic_tick",
            () -> SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, DarkinBladeSkill.class));

    /**
     * Null until onSkillBuild runs; afterwards each holds the instance built by the registry
     * worker.
     */
    public static Skill DARKIN_BLADE;
    public static Skill BLOOD_WELL;

    /**
     * Must be called with the mod event bus; without it the data keys are never registered and
     * their get() calls in DarkinBladeSkill fail.
     */
    public static void register(IEventBus modBus) {
        DATA_KEYS.register(modBus);
    }

    @SubscribeEvent
    public static void onSkillBuild(SkillBuildEvent event) {
        SkillBuildEvent.ModRegistryWorker worker = event.createRegistryWorker("aatrox");
        DARKIN_BLADE = worker.build("darkin_blade", DarkinBladeSkill::new,
                WeaponInnateSkill.createWeaponInnateBuilder());
        BLOOD_WELL = worker.build("blood_well", BloodWellSkill::new,
                PassiveSkill.createPassiveBuilder().setCategory(SkillCategories.WEAPON_PASSIVE));
        AatroxMod.LOGGER.info("[Aatrox] Registered Epic Fight skills: {}, {}",
                DARKIN_BLADE.getRegistryName(), BLOOD_WELL.getRegistryName());
    }
}
