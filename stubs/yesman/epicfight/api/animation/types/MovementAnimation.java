// Stand-in for Epic Fight's movement animation.
package yesman.epicfight.api.animation.types;

import java.util.function.Supplier;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.gameasset.Armatures;

public class MovementAnimation extends StaticAnimation {
    public MovementAnimation(float convertTime, boolean repeat, AnimationManager.AnimationAccessor<?> accessor,
            Supplier<Armatures.Armature> armature) {
        // Drops convertTime and repeat, which Epic Fight uses.
        super(convertTime, repeat, accessor, armature);
    }
}
