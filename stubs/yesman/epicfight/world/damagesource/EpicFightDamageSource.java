// Stand-in for Epic Fight's damage source: its animation, modifiers, stun type and origin.
package yesman.epicfight.world.damagesource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.utils.math.ValueModifier;

public class EpicFightDamageSource extends DamageSource {
    private final AnimationManager.AnimationAccessor<?> animation;
    public final List<ValueModifier> modifiers = new ArrayList<>();
    public StunType stunType = StunType.SHORT;
    public Vec3 initialPosition;

    public EpicFightDamageSource(Entity entity, AnimationManager.AnimationAccessor<?> animation) {
        super(entity);
        this.animation = animation;
    }

    public AnimationManager.AnimationAccessor<?> getAnimation() {
        return animation;
    }

    public void attachDamageModifier(ValueModifier modifier) {
        modifiers.add(modifier);
    }

    public void setStunType(StunType stunType) {
        this.stunType = stunType;
    }

    public void setInitialPosition(Vec3 position) {
        this.initialPosition = position;
    }
}
