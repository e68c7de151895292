// Stand-in for Epic Fight's animator: plays one animation, fires its timed events and its end.
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.AttackEndEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class Animator {
    private final LivingEntityPatch<?> patch;
    private final AnimationVariables variables = new AnimationVariables();
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> playing;
    private int ticks;

    public Animator(LivingEntityPatch<?> patch) {
        this.patch = patch;
    }

    public void playAnimation(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
        playing = animation;
        ticks = 0;
    }

    public AnimationVariables getVariables() {
        return variables;
    }

    /** Moves the playing animation 1/20 s on. */
    public void tick() {
        if (playing == null) {
            return;
        }
        AnimationManager.AnimationAccessor<? extends StaticAnimation> current = playing;
        StaticAnimation animation = current.get();
        float before = ticks / 20f;
        float now = ++ticks / 20f;
        boolean client = patch.getOriginal().m_9236_().f_46443_;
        for (AnimationEvent.InTimeEvent event : animation.events) {
            if (event.time > before && event.time <= now && event.side.fits(client)) {
                event.event.fire(patch, current, null);
            }
        }
        if (playing == current && now >= animation.getTotalTime()) {
            playing = null;
            if (animation instanceof AttackAnimation && patch instanceof ServerPlayerPatch player) {
                player.getEventListener().triggerEvents(PlayerEventListener.EventType.ATTACK_ANIMATION_END_EVENT,
                        new AttackEndEvent(player, current));
            }
        }
    }

    public static class AnimationVariables {
        private final Map<Object, Object> values = new HashMap<>();

        public void put(Object key, Object value, boolean synchronize) {
            values.put(key, value);
        }

        public Object get(Object key) {
            return values.get(key);
        }
    }
}
