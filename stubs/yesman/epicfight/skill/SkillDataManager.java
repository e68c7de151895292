// Stand-in for Epic Fight's skill data manager: values by key, the key's default until set.
package yesman.epicfight.skill;

import java.util.HashMap;
import java.util.Map;

public class SkillDataManager {
    private final Map<SkillDataKey<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getDataValue(SkillDataKey<T> key) {
        return values.containsKey(key) ? (T) values.get(key) : key.defaultValue();
    }

    public <T> void setDataSync(SkillDataKey<T> key, T value) {
        // This only stores the value, unlike Epic Fight, which also sends it to the client.
        values.put(key, value);
    }
}
