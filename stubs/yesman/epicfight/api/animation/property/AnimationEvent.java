// Stand-in for Epic Fight's animation events.
package yesman.epicfight.api.animation.property;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class AnimationEvent {
    public enum Side {
        CLIENT, SERVER, BOTH;

        public boolean fits(boolean clientLevel) {
            return this == BOTH || (this == CLIENT) == clientLevel;
        }
    }

    @FunctionalInterface
    public interface E0 {
        void fire(LivingEntityPatch<?> entitypatch, AnimationManager.AnimationAccessor<?> animation, Object params);
    }

    public static class InTimeEvent {
        public final float time;
        public final E0 event;
        public final Side side;

        private InTimeEvent(float time, E0 event, Side side) {
            this.time = time;
            this.event = event;
            this.side = side;
        }

        public static InTimeEvent create(float time, E0 event, Side side) {
            return new InTimeEvent(time, event, side);
        }
    }
}
