// Stand-in for Epic Fight's own skill data keys.
package yesman.epicfight.skill;

import java.util.function.Supplier;

import yesman.epicfight.api.utils.PacketBufferCodec;

public class SkillDataKeys {
    private static final SkillDataKey<Integer> COMBO_COUNTER_KEY =
            SkillDataKey.createSkillDataKey(PacketBufferCodec.INTEGER, 0, BasicAttack.class);
    public static final Supplier<SkillDataKey<Integer>> COMBO_COUNTER = () -> COMBO_COUNTER_KEY;
}
