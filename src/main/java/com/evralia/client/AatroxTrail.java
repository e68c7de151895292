package com.evralia.client;

import java.util.List;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.client.animation.property.ClientAnimationProperties;
import yesman.epicfight.api.client.animation.property.TrailInfo;

/**
 * Reusable helper that attaches a {@link TrailInfo} to an attack animation.
 */
public final class AatroxTrail {

    private AatroxTrail() {}

    /**
     * Build and attach a main-hand TrailInfo on the "Tool_R" joint to {@code anim}
     * for the given time range.
     */
    public static void attach(StaticAnimation anim, float startTime, float endTime) {
        // The joint name must match the biped armature's right tool joint, or no trail is drawn.
        TrailInfo trail = TrailInfo.builder()
                .time(startTime, endTime)
                .joint("Tool_R")
                .itemSkinHand(InteractionHand.MAIN_HAND)
                .create();

        // Sets the trail list as the animation's trail property, holding only this one trail.
        anim.addProperty(ClientAnimationProperties.TRAIL_EFFECT, List.of(trail));
    }
}
