// Stand-in for Forge's event bus interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Class<?> subscriber);

    <T extends Event> void addListener(Consumer<T> listener);

    void post(Event event);
}
