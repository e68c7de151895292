// Stand-in for Epic Fight's weapon capability; keeps all its builder is given.
package yesman.epicfight.world.capabilities.item;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.gameasset.ColliderPreset;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class WeaponCapability extends CapabilityItem {
    public WeaponCategories category;
    public Function<LivingEntityPatch<?>, Styles> styleProvider;
    public ColliderPreset collider;
    public SoundEvent swingSound;
    public final Map<Styles, List<AnimationAccessor<? extends AttackAnimation>>> combos = new EnumMap<>(Styles.class);
    public final Map<Styles, Function<ItemStack, Skill>> innateSkills = new EnumMap<>(Styles.class);
    public Skill passiveSkill;
    public final Map<Styles, Map<LivingMotions, AnimationAccessor<? extends StaticAnimation>>> livingMotions =
            new EnumMap<>(Styles.class);
    public final Map<Styles, List<Pair<Attribute, AttributeModifier>>> styleAttributes = new EnumMap<>(Styles.class);
    public boolean canBePlacedOffhand = true;
    public float reach;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final WeaponCapability capability = new WeaponCapability();

        public Builder category(WeaponCategories category) {
            capability.category = category;
            return this;
        }

        public Builder styleProvider(Function<LivingEntityPatch<?>, Styles> styleProvider) {
            capability.styleProvider = styleProvider;
            return this;
        }

        public Builder collider(ColliderPreset collider) {
            capability.collider = collider;
            return this;
        }

        public Builder swingSound(SoundEvent sound) {
            capability.swingSound = sound;
            return this;
        }

        @SafeVarargs
        public final Builder newStyleCombo(Styles style, AnimationAccessor<? extends AttackAnimation>... animations) {
            capability.combos.put(style, List.of(animations));
            return this;
        }

        public Builder innateSkill(Styles style, Function<ItemStack, Skill> skill) {
            capability.innateSkills.put(style, skill);
            return this;
        }

        public Builder passiveSkill(Skill skill) {
            capability.passiveSkill = skill;
            return this;
        }

        public Builder livingMotionModifier(Styles style, LivingMotions motion,
                AnimationAccessor<? extends StaticAnimation> animation) {
            capability.livingMotions.computeIfAbsent(style, key -> new EnumMap<>(LivingMotions.class))
                    .put(motion, animation);
            return this;
        }

        public Builder addStyleAttibutes(Styles style, Pair<Attribute, AttributeModifier> attribute) {
            capability.styleAttributes.computeIfAbsent(style, key -> new ArrayList<>()).add(attribute);
            return this;
        }

        public Builder canBePlacedOffhand(boolean canBePlacedOffhand) {
            capability.canBePlacedOffhand = canBePlacedOffhand;
            return this;
        }

        public Builder reach(float reach) {
            capability.reach = reach;
            return this;
        }

        /**
         * Returns the one capability this builder has been filling, unlike Epic Fight, which
         * constructs a new capability from the builder. So here every build() call on one builder
         * gives the same object, and builder calls made after build() still change it.
         */
        public WeaponCapability build() {
            return capability;
        }
    }
}
