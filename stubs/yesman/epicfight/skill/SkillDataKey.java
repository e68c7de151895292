// Stand-in for Epic Fight's skill data key: a codec and a default value.
package yesman.epicfight.skill;

import yesman.epicfight.api.utils.PacketBufferCodec;

public class SkillDataKey<T> {
    private final T defaultValue;

    private SkillDataKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static <T> SkillDataKey<T> createSkillDataKey(PacketBufferCodec<T> codec, T defaultValue,
            Class<?>... owners) {
        // Ignores the codec and owners, unlike Epic Fight, whose key keeps the codec to sync
        // values.
        return new SkillDataKey<>(defaultValue);
    }

    public T defaultValue() {
        return defaultValue;
    }
}
