// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            // Methods with a wrong parameter count are skipped silently here; Forge rejects them
            // with an exception.
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1) {
                listeners.add(new Listener(method.getParameterTypes()[0], event -> invoke(method, event)));
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // Stores the listener with no event type, so post hands it every event; Forge instead
        // resolves the lambda's event type when it is added.
        listeners.add(new Listener(null, (Consumer<Event>) listener));
    }

    @Override
    public void post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type == null) {
                callUntyped(listener.call, event);
            } else if (listener.type.isInstance(event)) {
                listener.call.accept(event);
            }
        }
    }

    /** A lambda's event type can't be read, so a cast failure at the listener's own entry means "not its type". */
    private static void callUntyped(Consumer<Event> listener, Event event) {
        try {
            listener.accept(event);
        } catch (ClassCastException e) {
            for (StackTraceElement frame : e.getStackTrace()) {
                if (!frame.getClassName().contains("$$Lambda")) {
                    if (frame.getClassName().equals(EventBus.class.getName())) {
                        return;
                    }
                    throw e;
                }
            }
            throw e;
        }
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException(e.getCause());
        }
    }
}
