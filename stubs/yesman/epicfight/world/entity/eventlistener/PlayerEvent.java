// Stand-in for Epic Fight's player event.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PlayerEvent<T extends PlayerPatch<?>> {
    private final T playerPatch;
    private boolean canceled;

    public PlayerEvent(T playerPatch) {
        this.playerPatch = playerPatch;
    }

    public T getPlayerPatch() {
        return playerPatch;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
