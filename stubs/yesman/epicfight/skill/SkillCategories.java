// Stand-in for Epic Fight's skill categories.
package yesman.epicfight.skill;

public enum SkillCategories {
    PASSIVE, WEAPON_INNATE, WEAPON_PASSIVE
}
