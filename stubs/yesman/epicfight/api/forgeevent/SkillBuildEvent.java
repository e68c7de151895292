// Stand-in for Epic Fight's skill build event.
package yesman.epicfight.api.forgeevent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;

public class SkillBuildEvent extends Event {
    public final Map<ResourceLocation, Skill> skills = new LinkedHashMap<>();

    public ModRegistryWorker createRegistryWorker(String modid) {
        return new ModRegistryWorker(modid);
    }

    public class ModRegistryWorker {
        private final String modid;

        ModRegistryWorker(String modid) {
            this.modid = modid;
        }

        public <T extends Skill> T build(String name, Function<SkillBuilder<T>, T> constructor, SkillBuilder<T> builder) {
            builder.registryName = new ResourceLocation(modid, name);
            T skill = constructor.apply(builder);
            skills.put(builder.registryName, skill);
            return skill;
        }
    }
}
