// Stand-in for Epic Fight's living entity patch: its entity, animator and damage sources.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

public class LivingEntityPatch<T extends LivingEntity> {
    private final T original;
    private final Animator animator = new Animator(this);

    public LivingEntityPatch(T original) {
        this.original = original;
        original.patch = this;
    }

    public T getOriginal() {
        return original;
    }

    public Animator getAnimator() {
        return animator;
    }

    public EntityState getEntityState() {
        return new EntityState(animator.playing == null || !(animator.playing.get() instanceof AttackAnimation));
    }

    public boolean isAirborneState() {
        return !original.onGround;
    }

    /**
     * Only starts the animation on this entity's animator and ignores convertTime, unlike Epic
     * Fight, which also sends the animation to tracking clients and uses convertTime for the blend
     * into it.
     */
    public void playAnimationSynchronized(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation,
            float convertTime) {
        animator.playAnimation(animation);
    }

    public EpicFightDamageSource getDamageSource(AnimationManager.AnimationAccessor<?> animation,
            InteractionHand hand) {
        return new EpicFightDamageSource(original, animation);
    }

    public float getModifiedBaseDamage(float baseDamage) {
        return baseDamage;
    }

    /** For the host: one tick of this entity. */
    public void tick() {
        animator.tick();
    }
}
