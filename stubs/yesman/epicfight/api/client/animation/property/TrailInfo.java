// Stand-in for Epic Fight's weapon trail description.
package yesman.epicfight.api.client.animation.property;

import net.minecraft.world.InteractionHand;

/**
 * Holds only times, joint and hand; Epic Fight's trail also carries color and texture.
 */
public record TrailInfo(float startTime, float endTime, String joint, InteractionHand hand) {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private float startTime;
        private float endTime;
        private String joint;
        private InteractionHand hand;

        public Builder time(float startTime, float endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        public Builder joint(String joint) {
            this.joint = joint;
            return this;
        }

        public Builder itemSkinHand(InteractionHand hand) {
            this.hand = hand;
            return this;
        }

        public TrailInfo create() {
            return new TrailInfo(startTime, endTime, joint, hand);
        }
    }
}
