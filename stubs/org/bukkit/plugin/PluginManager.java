// Stand-in for the Paper API (not served by the registries): keeps the listeners and hands each event
// to every @EventHandler method whose parameter takes it, in the order the listeners came, but for one that
// ignores cancelled events once the event is cancelled.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public List<Listener> getListeners() {
        return listeners;
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)
                        && !(event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled())) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        // Rethrows a handler's exception, unlike Bukkit, which logs it and goes on
                        // calling the remaining handlers.
                        throw new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
