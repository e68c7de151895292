// Stand-in for Epic Fight's stun types.
package yesman.epicfight.world.damagesource;

public enum StunType {
    SHORT, KNOCKDOWN
}
