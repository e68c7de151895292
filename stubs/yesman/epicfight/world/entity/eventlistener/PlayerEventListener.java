// Stand-in for Epic Fight's player event listener: one listener per uuid and event type.
package yesman.epicfight.world.entity.eventlistener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class PlayerEventListener {
    public final Map<EventType<?>, Map<UUID, Consumer<?>>> listeners = new HashMap<>();

    public <T extends PlayerEvent<?>> void addEventListener(EventType<T> type, UUID uuid, Consumer<T> listener) {
        listeners.computeIfAbsent(type, key -> new LinkedHashMap<>()).put(uuid, listener);
    }

    public void removeListener(EventType<?> type, UUID uuid) {
        listeners.getOrDefault(type, new HashMap<>()).remove(uuid);
    }

    /** For the host: calls that type's listeners; true when the event ends canceled. */
    @SuppressWarnings("unchecked")
    public <T extends PlayerEvent<?>> boolean triggerEvents(EventType<T> type, T event) {
        for (Consumer<?> listener : List.copyOf(listeners.getOrDefault(type, Map.of()).values())) {
            ((Consumer<T>) listener).accept(event);
        }
        return event.isCanceled();
    }

    public static final class EventType<T extends PlayerEvent<?>> {
        public static final EventType<DealDamageEvent.Hurt> DEAL_DAMAGE_EVENT_HURT = new EventType<>();
        public static final EventType<DealDamageEvent.Damage> DEAL_DAMAGE_EVENT_DAMAGE = new EventType<>();
        public static final EventType<AttackEndEvent> ATTACK_ANIMATION_END_EVENT = new EventType<>();
        public static final EventType<BasicAttackEvent> BASIC_ATTACK_EVENT = new EventType<>();
    }
}
