// Stand-in for Epic Fight's list of time pairs.
package yesman.epicfight.api.utils;

public record TimePairList(float[] times) {
    public static TimePairList create(float... times) {
        return new TimePairList(times);
    }
}
