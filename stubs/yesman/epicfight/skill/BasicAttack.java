// Stand-in for Epic Fight's basic attack skill; only its combo variable key is used.
package yesman.epicfight.skill;

public class BasicAttack {
    public static final Object COMBO = new Object();
}
