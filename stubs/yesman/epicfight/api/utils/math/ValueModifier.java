// Stand-in for Epic Fight's value modifier: multiply, or set.
package yesman.epicfight.api.utils.math;

public class ValueModifier {
    private final float value;
    private final boolean setter;

    private ValueModifier(float value, boolean setter) {
        this.value = value;
        this.setter = setter;
    }

    public static ValueModifier multiplier(float value) {
        return new ValueModifier(value, false);
    }

    public static ValueModifier setter(float value) {
        return new ValueModifier(value, true);
    }

    public float apply(float input) {
        return setter ? value : input * value;
    }
}
