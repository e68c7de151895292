// Stand-in for Epic Fight's animation property keys.
package yesman.epicfight.api.animation.property;

import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.ValueModifier;

public class AnimationProperty<T> {
    public static class ActionAnimationProperty {
        public static final AnimationProperty<Boolean> MOVE_VERTICAL = new AnimationProperty<>();
        public static final AnimationProperty<TimePairList> NO_GRAVITY_TIME = new AnimationProperty<>();
        public static final AnimationProperty<Boolean> STOP_MOVEMENT = new AnimationProperty<>();
        public static final AnimationProperty<Boolean> REMOVE_DELTA_MOVEMENT = new AnimationProperty<>();
        public static final AnimationProperty<Boolean> CANCELABLE_MOVE = new AnimationProperty<>();
        public static final AnimationProperty<Boolean> RESET_PLAYER_COMBO_COUNTER = new AnimationProperty<>();
    }

    public static class AttackAnimationProperty {
        public static final AnimationProperty<Float> BASIS_ATTACK_SPEED = new AnimationProperty<>();
    }

    public static class AttackPhaseProperty {
        public static final AnimationProperty<ValueModifier> MAX_STRIKES_MODIFIER = new AnimationProperty<>();
    }
}
