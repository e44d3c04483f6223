// Stand-in for Forge 47: the event bus; a mod bus takes only IModBusEvent listeners, as Forge's does.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.IModBusEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {}

    private final boolean modBus;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = ConcurrentHashMap.newKeySet();

    public EventBus(boolean modBus) { this.modBus = modBus; }

    @Override
    public void register(Object target) {
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> owner = isClass ? (Class<?>) target : target.getClass();
        Object receiver = isClass ? null : target;
        for (Method m : owner.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("@SubscribeEvent braucht genau ein Event als Parameter: " + m);
            check(params[0]);
            m.setAccessible(true);
            listeners.add(new Listener(params[0], e -> invoke(m, receiver, e)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        // A type that cannot be resolved falls back to Event, so the listener receives every
        // event; Forge throws when it cannot resolve the type.
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) type = Event.class;
        check(type);
        listeners.add(new Listener(type, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in registration order with no priorities, and once the event is cancelled
        // no further listener runs, unlike Forge, where priorities order them and receiveCanceled
        // listeners still run.
        for (Listener l : listeners)
            if (l.type.isInstance(event) && !event.isCanceled()) l.call.accept(event);
        return event.isCanceled();
    }

    public void reset() {
        listeners.clear();
        registered.clear();
    }

    private void check(Class<?> type) {
        if (modBus && !IModBusEvent.class.isAssignableFrom(type))
            throw new IllegalArgumentException("Der Mod-Bus nimmt nur IModBusEvent an, nicht " + type.getName());
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            throw EventBus.<RuntimeException>sneaky(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X { throw (X) t; }
}
