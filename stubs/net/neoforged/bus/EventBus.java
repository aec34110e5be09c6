// Stand-in for NeoForge's EventBus: calls every listener whose parameter type accepts the posted event.
package net.neoforged.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;

public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Event>) listener);
    }

    /**
     * A listener's parameter type is not kept at run time, so one whose type does not accept the
     * event is found by the ClassCastException its own first cast throws.
     */
    @Override
    public <T extends Event> T post(T event) {
        for (Consumer<Event> listener : List.copyOf(listeners)) {
            try {
                listener.accept(event);
            } catch (ClassCastException e) {
                if (!String.valueOf(e.getMessage()).startsWith("class " + event.getClass().getName() + " cannot be cast")) throw e;
            }
        }
        return event;
    }
}
