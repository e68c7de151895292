// Stand-in for Epic Fight's item capability.
package yesman.epicfight.world.capabilities.item;

public class CapabilityItem {
    public enum WeaponCategories {
        GREATSWORD
    }

    public enum Styles {
        TWO_HAND
    }
}
