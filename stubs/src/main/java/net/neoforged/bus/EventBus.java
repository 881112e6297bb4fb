// Stand-in for NeoForge's EventBus.
package net.neoforged.bus;

import java.util.*;
import java.util.function.Consumer;

import net.neoforged.bus.api.*;

public class EventBus implements IEventBus {
    private record Listener<T extends Event>(Class<T> type, Consumer<T> consumer) {
        void accept(Event event) {
            if (type.isInstance(event)) {
                consumer.accept(type.cast(event));
            }
        }
    }

    private final List<Listener<?>> listeners = new ArrayList<>();

    @Override
    public synchronized <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener<>(eventType, consumer));
    }

    @Override
    public <T extends Event> T post(T event) {
        List<Listener<?>> current;
        synchronized (this) {
            current = List.copyOf(listeners);
        }
        current.forEach(listener -> listener.accept(event));
        return event;
    }
}
