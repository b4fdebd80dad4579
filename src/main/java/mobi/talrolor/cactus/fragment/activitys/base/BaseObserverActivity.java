package mobi.talrolor.cactus.fragment.activitys.base;

import android.os.Bundle;

import java.lang.ref.WeakReference;

import mobi.lorvitro.library.event.NotifyInfo;
import mobi.lorvitro.library.event.imple.EventObserver;
import mobi.lorvitro.library.event.imple.EventSubject;

/**
 * Activity that hears every event type from getObserverEventType from onCreate to onDestroy,
 * as BaseObserverFragment does for fragments.
 */
public abstract class BaseObserverActivity extends BaseActivity {

    private ActivityEventObserver mActivityEventObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer holds only a weak reference, so this field keeps the same instance for
        // removal in onDestroy.
        mActivityEventObserver = new ActivityEventObserver(this);
        registerObserver(mActivityEventObserver);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, with the instance that was registered, so no event
        // reaches the activity after this.
        removeObserver(mActivityEventObserver);
        super.onDestroy();
    }

    public void registerObserver(EventObserver observer) {
        String[] types = getObserverEventType();
        // A null array means the activity hears no events.
        if (types != null) {
            for (String type : types) {
                EventSubject.getInstance().registerObserver(type, observer);
            }
        }
    }

    public void removeObserver(EventObserver observer) {
        String[] types = getObserverEventType();
        if (types != null) {
            for (String type : types) {
                EventSubject.getInstance().removeObserver(type, observer);
            }
        }
    }

    /** Must return the same set on every call: registration and removal both use it. */
    protected abstract String[] getObserverEventType();

    protected abstract void onChange(NotifyInfo info);

    // Holds the activity weakly so the event subject does not keep it alive
    private static class ActivityEventObserver extends EventObserver {

        private final WeakReference<BaseObserverActivity> mActivity;

        public ActivityEventObserver(BaseObserverActivity activity) {
            mActivity = new WeakReference<BaseObserverActivity>(activity);
        }

        @Override
        public void onChange(NotifyInfo mNotifyInfo) {
            // If the activity has already been collected, the event is dropped.
            BaseObserverActivity activity = mActivity.get();
            if (activity != null) {
                activity.onChange(mNotifyInfo);
            }
        }
    }
}
