// Stand-in for Epic Fight's attack animation: its last phase time is its total time.
package yesman.epicfight.api.animation.types;

import java.util.function.Supplier;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.ColliderPreset;

public class AttackAnimation extends StaticAnimation {
    public AttackAnimation(float antic, float preDelay, float contact, float recovery, float totalTime,
            ColliderPreset collider, Armatures.Joint joint, AnimationManager.AnimationAccessor<?> accessor,
            Supplier<Armatures.Armature> armature) {
        super(0.1f, false, accessor, armature);
        setTotalTime(totalTime);
    }
}
