// Stand-in for Epic Fight's skill container: one slot's skill, its executor and its data.
package yesman.epicfight.skill;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class SkillContainer {
    private final PlayerPatch<?> executor;
    private final SkillDataManager dataManager = new SkillDataManager();
    private Skill skill;

    public SkillContainer(PlayerPatch<?> executor) {
        this.executor = executor;
    }

    public Skill getSkill() {
        return skill;
    }

    public void setSkill(Skill skill) {
        if (this.skill == skill) {
            return;
        }
        if (this.skill != null) {
            this.skill.onRemoved(this);
        }
        this.skill = skill;
        if (skill != null) {
            skill.onInitiate(this);
        }
    }

    public PlayerPatch<?> getExecutor() {
        return executor;
    }

    public ServerPlayerPatch getServerExecutor() {
        return (ServerPlayerPatch) executor;
    }

    public SkillDataManager getDataManager() {
        return dataManager;
    }
}
