// Stand-in for Epic Fight's armatures.
package yesman.epicfight.gameasset;

import java.util.function.Supplier;

public class Armatures {
    private static final Armature BIPED_ARMATURE = new Armature(new Joint("Tool_R"));
    public static final Supplier<Armature> BIPED = () -> BIPED_ARMATURE;

    public static class Armature {
        public final Joint toolR;

        Armature(Joint toolR) {
            this.toolR = toolR;
        }
    }

    public record Joint(String name) {
    }
}
