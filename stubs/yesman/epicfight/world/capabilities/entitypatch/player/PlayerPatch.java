// Stand-in for Epic Fight's player patch: skill slots and the player event listener.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class PlayerPatch<T extends LivingEntity> extends LivingEntityPatch<T> {
    private final Map<SkillSlots, SkillContainer> containers = new EnumMap<>(SkillSlots.class);
    private final PlayerEventListener eventListener = new PlayerEventListener();

    public PlayerPatch(T original) {
        super(original);
        for (SkillSlots slot : SkillSlots.values()) {
            containers.put(slot, new SkillContainer(this));
        }
    }

    public SkillContainer getSkill(SkillSlots slot) {
        return containers.get(slot);
    }

    public PlayerEventListener getEventListener() {
        return eventListener;
    }

    @Override
    public void tick() {
        super.tick();
        for (SkillContainer container : containers.values()) {
            if (container.getSkill() != null) {
                container.getSkill().updateContainer(container);
            }
        }
    }
}
