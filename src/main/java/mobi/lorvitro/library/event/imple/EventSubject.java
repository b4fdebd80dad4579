/*
 * Routes events by type string to the observers that registered for that type. The map is guarded
 * by this object's lock. notifyObserver holds the lock only while copying the list, then calls
 * each observer outside it, on the caller's thread and in registration order.
 */
package mobi.lorvitro.library.event.imple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.lorvitro.library.event.IEventObserver;
import mobi.lorvitro.library.event.IEventSubject;
import mobi.lorvitro.library.event.NotifyInfo;

/**
 * The app-wide subject: observers register per event type and get only the events of that type.
 */
public class EventSubject implements IEventSubject {
    private static EventSubject instance;
    /**
     * Maps each event type to its observers; an entry stays, possibly empty, after its last
     * observer is removed.
     */
    private final Map<String, List<IEventObserver>> observers = new HashMap<>();

    public static synchronized EventSubject getInstance() {
        if (instance == null) {
            instance = new EventSubject();
        }
        return instance;
    }

    @Override
    public synchronized void registerObserver(String eventType, IEventObserver observer) {
        List<IEventObserver> list = observers.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(eventType, list);
        }
        // Registering the same observer twice for one type has no effect, so it is told once per
        // event.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    @Override
    public synchronized void removeObserver(String eventType, IEventObserver observer) {
        List<IEventObserver> list = observers.get(eventType);
        if (list != null) {
            list.remove(observer);
        }
    }

    @Override
    public void notifyObserver(NotifyInfo notifyInfo) {
        List<IEventObserver> copy;
        synchronized (this) {
            List<IEventObserver> list = observers.get(notifyInfo.getEventType());
            // a copy, since an observer may unregister while it is told
            copy = list == null ? new ArrayList<IEventObserver>() : new ArrayList<>(list);
        }
        for (IEventObserver observer : copy) {
            // An exception thrown by one observer stops the loop, so later observers miss this
            // event.
            observer.dispatchChange(notifyInfo);
        }
    }
}
