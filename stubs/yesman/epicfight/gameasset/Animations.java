// Stand-in for Epic Fight's own animations that the weapon uses.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.MovementAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class Animations {
    public static AnimationManager.AnimationAccessor<AttackAnimation> GREATSWORD_AIR_SLASH;
    public static AnimationManager.AnimationAccessor<MovementAnimation> BIPED_WALK_GREATSWORD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> GREATSWORD_GUARD;

    static {
        // Built when the class loads, not during Epic Fight's animation registry event.
        new AnimationManager.AnimationRegistryEvent().newBuilder("epicfight", builder -> {
            GREATSWORD_AIR_SLASH = builder.nextAccessor("greatsword_air_slash", accessor -> new AttackAnimation(
                    0.1F, 0.3F, 0.4F, 0.6F, 0.8F, ColliderPreset.GREATSWORD, Armatures.BIPED.get().toolR,
                    accessor, Armatures.BIPED));
            BIPED_WALK_GREATSWORD = builder.nextAccessor("biped_walk_greatsword",
                    accessor -> new MovementAnimation(0.16F, true, accessor, Armatures.BIPED));
            GREATSWORD_GUARD = builder.nextAccessor("greatsword_guard",
                    accessor -> new StaticAnimation(0.1F, true, accessor, Armatures.BIPED));
        });
    }
}
