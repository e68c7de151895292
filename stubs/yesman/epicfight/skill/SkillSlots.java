// Stand-in for Epic Fight's skill slots.
package yesman.epicfight.skill;

public enum SkillSlots {
    BASIC_ATTACK, WEAPON_INNATE, WEAPON_PASSIVE
}
