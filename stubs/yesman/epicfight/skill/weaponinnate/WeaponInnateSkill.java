// Stand-in for Epic Fight's weapon innate skill.
package yesman.epicfight.skill.weaponinnate;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;

public abstract class WeaponInnateSkill extends Skill {
    protected WeaponInnateSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    public static SkillBuilder<WeaponInnateSkill> createWeaponInnateBuilder() {
        return new SkillBuilder<>(SkillCategories.WEAPON_INNATE);
    }
}
