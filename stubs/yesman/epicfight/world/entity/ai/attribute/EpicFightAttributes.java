// Stand-in for Epic Fight's attributes.
package yesman.epicfight.world.entity.ai.attribute;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class EpicFightAttributes {
    private static final Attribute IMPACT_ATTRIBUTE = new Attribute("epicfight.impact");
    private static final Attribute ARMOR_NEGATION_ATTRIBUTE = new Attribute("epicfight.armor_negation");
    private static final Attribute MAX_STRIKES_ATTRIBUTE = new Attribute("epicfight.max_strikes");
    public static final Supplier<Attribute> IMPACT = () -> IMPACT_ATTRIBUTE;
    public static final Supplier<Attribute> ARMOR_NEGATION = () -> ARMOR_NEGATION_ATTRIBUTE;
    public static final Supplier<Attribute> MAX_STRIKES = () -> MAX_STRIKES_ATTRIBUTE;
    public static final UUID IMPACT_MODIFIER = UUID.nameUUIDFromBytes("epicfight.impact".getBytes());
    public static final UUID ARMOR_NEGATION_MODIFIER = UUID.nameUUIDFromBytes("epicfight.armor_negation".getBytes());
}
