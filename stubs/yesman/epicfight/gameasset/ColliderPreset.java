// Stand-in for Epic Fight's collider presets.
package yesman.epicfight.gameasset;

public enum ColliderPreset {
    GREATSWORD
}
