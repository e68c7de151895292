// Stand-in for Epic Fight's client animation property keys.
package yesman.epicfight.api.client.animation.property;

import java.util.List;

import yesman.epicfight.api.animation.property.AnimationProperty;

public class ClientAnimationProperties {
    public static final AnimationProperty<List<TrailInfo>> TRAIL_EFFECT = new AnimationProperty<>();
}
