// Stand-in for NeoForge's EventBus.
package net.neoforged.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.neoforged.bus.api.*;

public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();

    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        listeners.add(event -> {
            if (eventType.isInstance(event)) {
                consumer.accept(eventType.cast(event));
            }
        });
    }

    public <T extends Event> T post(T event) {
        // Listeners run in the order they were added; unlike NeoForge's bus, there are no
        // priorities.
        listeners.forEach(listener -> listener.accept(event));
        return event;
    }
}
