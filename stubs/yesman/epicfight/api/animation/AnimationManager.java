// Stand-in for Epic Fight's animation manager: accessors, the registry event and its builder.
package yesman.epicfight.api.animation;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

import yesman.epicfight.api.animation.types.StaticAnimation;

public class AnimationManager {
    public static class AnimationAccessor<A extends StaticAnimation> implements Supplier<A> {
        public final ResourceLocation id;
        private A animation;

        AnimationAccessor(ResourceLocation id) {
            this.id = id;
        }

        @Override
        public A get() {
            return animation;
        }
    }

    public static class AnimationRegistryEvent extends Event {
        public void newBuilder(String modid, Consumer<AnimationBuilder> task) {
            task.accept(new AnimationBuilder(modid));
        }
    }

    public static class AnimationBuilder {
        private final String modid;

        AnimationBuilder(String modid) {
            this.modid = modid;
        }

        public <A extends StaticAnimation> AnimationAccessor<A> nextAccessor(String id,
                Function<AnimationAccessor<A>, A> factory) {
            AnimationAccessor<A> accessor = new AnimationAccessor<>(new ResourceLocation(modid, id));
            accessor.animation = factory.apply(accessor);
            accessor.animation.postInit();
            return accessor;
        }
    }
}
