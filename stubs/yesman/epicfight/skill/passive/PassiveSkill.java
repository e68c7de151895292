// Stand-in for Epic Fight's passive skill.
package yesman.epicfight.skill.passive;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;

public abstract class PassiveSkill extends Skill {
    protected PassiveSkill(SkillBuilder<? extends PassiveSkill> builder) {
        super(builder);
    }

    public static SkillBuilder<PassiveSkill> createPassiveBuilder() {
        return new SkillBuilder<>(SkillCategories.PASSIVE);
    }
}
