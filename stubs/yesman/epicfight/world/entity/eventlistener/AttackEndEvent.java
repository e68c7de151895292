// Stand-in for Epic Fight's attack end event.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class AttackEndEvent extends PlayerEvent<ServerPlayerPatch> {
    private final AnimationManager.AnimationAccessor<?> animation;

    public AttackEndEvent(ServerPlayerPatch playerPatch, AnimationManager.AnimationAccessor<?> animation) {
        super(playerPatch);
        this.animation = animation;
    }

    public AnimationManager.AnimationAccessor<?> getAnimation() {
        return animation;
    }
}
