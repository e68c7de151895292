// Stand-in for Epic Fight's animation: properties, timed events, total time and an optional clip.
package yesman.epicfight.api.animation.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.gameasset.Armatures;

public class StaticAnimation {
    public final List<AnimationEvent.InTimeEvent> events = new ArrayList<>();
    private final Map<AnimationProperty<?>, Object> properties = new HashMap<>();
    private float totalTime;
    private AnimationClip clip;

    /**
     * Every argument is ignored here; Epic Fight keeps convertTime, repeat, accessor and armature.
     */
    public StaticAnimation(float convertTime, boolean repeat, AnimationManager.AnimationAccessor<?> accessor,
            Supplier<Armatures.Armature> armature) {
    }

    public void postInit() {
    }

    public <V> StaticAnimation addProperty(AnimationProperty<V> key, V value) {
        properties.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V> V getProperty(AnimationProperty<V> key) {
        return (V) properties.get(key);
    }

    public StaticAnimation addEvents(AnimationEvent.InTimeEvent... events) {
        this.events.addAll(List.of(events));
        return this;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public AnimationClip getAnimationClip() {
        return clip;
    }

    /** For the host: hands in a loaded clip. */
    public void loadClip(AnimationClip clip) {
        this.clip = clip;
        this.totalTime = clip.length();
        postInit();
    }

    public record AnimationClip(float length) {
    }
}
