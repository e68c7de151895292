// Stand-in for Epic Fight's skill builder.
package yesman.epicfight.skill;

import net.minecraft.resources.ResourceLocation;

public class SkillBuilder<T extends Skill> {
    public ResourceLocation registryName;
    public SkillCategories category;

    public SkillBuilder(SkillCategories category) {
        this.category = category;
    }

    public SkillBuilder<T> setCategory(SkillCategories category) {
        this.category = category;
        return this;
    }
}
