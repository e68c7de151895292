// Stand-in for Epic Fight's basic attack animation.
package yesman.epicfight.api.animation.types;

import java.util.function.Supplier;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.ColliderPreset;

public class BasicAttackAnimation extends AttackAnimation {
    public BasicAttackAnimation(float antic, float preDelay, float contact, float recovery, float totalTime,
            ColliderPreset collider, Armatures.Joint joint, AnimationManager.AnimationAccessor<?> accessor,
            Supplier<Armatures.Armature> armature) {
        // Only totalTime survives; Epic Fight uses the phase times and collider.
        super(antic, preDelay, contact, recovery, totalTime, collider, joint, accessor, armature);
    }
}
