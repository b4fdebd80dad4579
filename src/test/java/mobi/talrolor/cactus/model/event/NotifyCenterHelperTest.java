/*
 * Checks that a login notification sent through NotifyCenterHelper reaches every observer
 * registered on EventSubject for the login type and none registered for another type. Each
 * observer made by observe records the event types it is told about in its own list, which the
 * test then counts. The main looper is idled before the assertions so that any delivery queued
 * there has run, and tearDown unregisters every observer afterwards.
 */
package mobi.talrolor.cactus.model.event;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mobi.lorvitro.library.event.NotifyInfo;
import mobi.lorvitro.library.event.imple.EventObserver;
import mobi.lorvitro.library.event.imple.EventSubject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyCenterHelperTest {

    /**
     * types and observers are parallel lists: index i of each belongs to one registration, so
     * tearDown can remove it under the same type.
     */
    private final List<String> types = new ArrayList<>();
    private final List<EventObserver> observers = new ArrayList<>();

    /** Registers an observer for a type that records the types it is told about. */
    private List<String> observe(String type) {
        final List<String> seen = new ArrayList<>();
        EventObserver observer = new EventObserver() {
            @Override
            public void onChange(NotifyInfo notifyInfo) {
                seen.add(notifyInfo.getEventType());
            }
        };
        EventSubject.getInstance().registerObserver(type, observer);
        types.add(type);
        observers.add(observer);
        return seen;
    }

    /**
     * EventSubject is reached through a shared instance, so an observer left registered would keep
     * recording events during later tests.
     */
    @After
    public void tearDown() {
        for (int i = 0; i < observers.size(); i++) {
            EventSubject.getInstance().removeObserver(types.get(i), observers.get(i));
        }
    }

    @Test
    public void eventReachesOnlyTheObserversOfItsType() {
        List<String> login1 = observe(NotifyEventType.EVENT_LOGIN);
        List<String> login2 = observe(NotifyEventType.EVENT_LOGIN);
        List<String> profile = observe(NotifyEventType.EVENT_PROFILE_UPDATE);

        NotifyCenterHelper.getInstance().notifyLoginChange();
        // Runs the tasks queued on the main looper; if delivery is posted there, the lists would
        // still be empty without this step.
        shadowOf(Looper.getMainLooper()).idle();

        // Both login observers get the single event once each, and the profile observer gets
        // nothing.
        assertEquals(1, login1.size());
        assertEquals(NotifyEventType.EVENT_LOGIN, login1.get(0));
        assertEquals(1, login2.size());
        assertEquals(0, profile.size());
    }
}
