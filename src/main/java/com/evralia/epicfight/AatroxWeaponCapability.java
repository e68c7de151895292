package com.evralia.epicfight;

import com.evralia.client.AatroxAnimations;
import com.evralia.skill.AatroxSkills;
import com.mojang.datafixers.util.Pair;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.ColliderPreset;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCapability;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

/**
 * Epic Fight weapon definition for Aatrox's sword.
 *
 * <p>GREATSWORD category with the greatsword collider, always in the two-handed style, with
 * Aatrox's own combo, innate and passive skills, and impact, armor-negation and max-strikes
 * bonuses for that style.
 */
public final class AatroxWeaponCapability {
    private AatroxWeaponCapability() {}

    /** Fixed modifier UUID for the max-strikes bonus. */
    private static final UUID MAX_STRIKES_MODIFIER = UUID.fromString("5f2b9c07-1d64-4e83-a6f1-3c0b8e75d219");

    /** Impact bonus. */
    private static final double IMPACT = 4.5D;

    /** Armor-negation bonus. */
    private static final double ARMOR_NEGATION = 20.0D;

    /** Max-strikes bonus. */
    private static final double MAX_STRIKES = 3.0D;

    public static CapabilityItem build() {
        return WeaponCapability.builder()
                .category(CapabilityItem.WeaponCategories.GREATSWORD)
                .styleProvider(entityPatch -> CapabilityItem.Styles.TWO_HAND)
                .collider(ColliderPreset.GREATSWORD)
                .swingSound(EpicFightSounds.WHOOSH_BIG.get())
                .newStyleCombo(CapabilityItem.Styles.TWO_HAND,
                        AatroxAnimations.COMBO1, AatroxAnimations.COMBO2, AatroxAnimations.COMBO3,
                        AatroxAnimations.COMBO1,
                        Animations.GREATSWORD_AIR_SLASH)
                .innateSkill(CapabilityItem.Styles.TWO_HAND, itemstack -> AatroxSkills.DARKIN_BLADE)
                // Passive: Blood Well.
                .passiveSkill(AatroxSkills.BLOOD_WELL)
                // Idle and run use Aatrox's own clips; walk and block use Epic Fight's greatsword ones.
                .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.IDLE, AatroxAnimations.IDLE_GS)
                .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.WALK, Animations.BIPED_WALK_GREATSWORD)
                .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.RUN, AatroxAnimations.RUN_GS)
                .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.BLOCK, Animations.GREATSWORD_GUARD)
                // Impact bonus -- see IMPACT.
                .addStyleAttibutes(CapabilityItem.Styles.TWO_HAND,
                        Pair.of(EpicFightAttributes.IMPACT.get(),
                                new AttributeModifier(EpicFightAttributes.IMPACT_MODIFIER,
                                        "aatrox_impact", IMPACT, AttributeModifier.Operation.ADDITION)))
                // Armor-negation bonus -- see ARMOR_NEGATION.
                .addStyleAttibutes(CapabilityItem.Styles.TWO_HAND,
                        Pair.of(EpicFightAttributes.ARMOR_NEGATION.get(),
                                new AttributeModifier(EpicFightAttributes.ARMOR_NEGATION_MODIFIER,
                                        "aatrox_armor_negation", ARMOR_NEGATION, AttributeModifier.Operation.ADDITION)))
                // Max-strikes bonus -- see MAX_STRIKES.
                .addStyleAttibutes(CapabilityItem.Styles.TWO_HAND,
                        Pair.of(EpicFightAttributes.MAX_STRIKES.get(),
                                new AttributeModifier(MAX_STRIKES_MODIFIER,
                                        "aatrox_max_strikes", MAX_STRIKES, AttributeModifier.Operation.ADDITION)))
                .canBePlacedOffhand(false)
                .reach(1.5F)
                .build();
    }
}
