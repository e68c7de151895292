// Stand-in for Epic Fight's server player patch: equipping from the held weapon, basic attacks and the innate key.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.item.WeaponCapability;
import yesman.epicfight.world.capabilities.provider.ItemCapabilityProvider;
import yesman.epicfight.world.entity.eventlistener.BasicAttackEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class ServerPlayerPatch extends PlayerPatch<ServerPlayer> {
    private Item equipped;

    public ServerPlayerPatch(ServerPlayer player) {
        super(player);
    }

    /** Ticks, then equips from the held item when it has changed. */
    @Override
    public void tick() {
        super.tick();
        ItemStack held = getOriginal().m_21205_();
        if (held.getItem() != equipped) {
            equipped = held.getItem();
            WeaponCapability weapon = heldWeapon();
            getSkill(SkillSlots.WEAPON_INNATE).setSkill(weapon == null ? null
                    : weapon.innateSkills.get(weapon.styleProvider.apply(this)).apply(held));
            getSkill(SkillSlots.WEAPON_PASSIVE).setSkill(weapon == null ? null : weapon.passiveSkill);
        }
    }

    /** For the host: the player's basic attack. */
    public void basicAttack() {
        if (getEventListener().triggerEvents(PlayerEventListener.EventType.BASIC_ATTACK_EVENT,
                new BasicAttackEvent(this))) {
            return;
        }
        WeaponCapability weapon = heldWeapon();
        if (weapon == null) {
            return;
        }
        List<AnimationAccessor<? extends AttackAnimation>> combo = weapon.combos.get(weapon.styleProvider.apply(this));
        SkillContainer basicAttack = getSkill(SkillSlots.BASIC_ATTACK);
        int loop = combo.size() - 2;
        int counter = basicAttack.getDataManager().getDataValue(SkillDataKeys.COMBO_COUNTER.get());
        int index = isAirborneState() ? combo.size() - 1 : getOriginal().m_20142_() ? loop : counter % loop;
        playAnimationSynchronized(combo.get(index), 0.0f);
        basicAttack.getDataManager().setDataSync(SkillDataKeys.COMBO_COUNTER.get(), (counter + 1) % loop);
    }

    /** For the host: the innate skill key. */
    public void pressInnateKey() {
        // The innate skill runs with an empty buffer and no check of its resource, cooldown or
        // usability, unlike Epic Fight, which checks whether the skill can be executed before
        // calling executeOnServer.
        SkillContainer innate = getSkill(SkillSlots.WEAPON_INNATE);
        if (innate.getSkill() != null) {
            innate.getSkill().executeOnServer(innate, new FriendlyByteBuf());
        }
    }

    private WeaponCapability heldWeapon() {
        return ItemCapabilityProvider.get(getOriginal().m_21205_().getItem()) instanceof WeaponCapability weapon
                ? weapon : null;
    }
}
