// Stand-in for Epic Fight's sounds.
package yesman.epicfight.gameasset;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class EpicFightSounds {
    private static final SoundEvent WHOOSH_BIG_SOUND = new SoundEvent(new ResourceLocation("epicfight", "whoosh_big"));
    private static final SoundEvent SLAM_HEAVY_SOUND = new SoundEvent(new ResourceLocation("epicfight", "slam_heavy"));
    public static final Supplier<SoundEvent> WHOOSH_BIG = () -> WHOOSH_BIG_SOUND;
    public static final Supplier<SoundEvent> SLAM_HEAVY = () -> SLAM_HEAVY_SOUND;
}
