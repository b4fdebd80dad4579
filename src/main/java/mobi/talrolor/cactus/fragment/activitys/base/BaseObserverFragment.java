/*
 * Fragment base that subscribes a weakly held observer to the global EventSubject in onCreate and
 * unsubscribes it in onDestroy. Subclasses choose the event types through getObserverEventType and
 * receive notifications through onChange.
 */
package mobi.talrolor.cactus.fragment.activitys.base;

import android.os.Bundle;

import java.lang.ref.WeakReference;

import mobi.lorvitro.library.event.NotifyInfo;
import mobi.lorvitro.library.event.imple.EventObserver;
import mobi.lorvitro.library.event.imple.EventSubject;

public abstract class BaseObserverFragment extends BaseFragment {


    private FragmentEventObserver mFragmentEventObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One observer instance is kept so the same object can be removed later.
        mFragmentEventObserver = new FragmentEventObserver(this);
        registerObserver(mFragmentEventObserver);
    }

    @Override
    public void onDestroy() {
        removeObserver(mFragmentEventObserver);
        super.onDestroy();
    }

    /**
     * Registers the observer once for each returned type. A null or empty array registers nothing.
     */
    public void registerObserver(EventObserver observer) {
        String[] mObserverEventTypes = getObserverEventType();
        if (mObserverEventTypes != null && mObserverEventTypes.length > 0) {
            EventSubject subject = EventSubject.getInstance();
            for (String type : mObserverEventTypes) {
                subject.registerObserver(type, observer);
            }
        }
    }


    public void removeObserver(EventObserver observer) {
        // The types are fetched again here. If a subclass returns different types at destroy than
        // at create, the observer stays registered under the types that are no longer returned.
        String[] mObserverEventTypes = getObserverEventType();
        if (mObserverEventTypes != null && mObserverEventTypes.length > 0) {
            EventSubject subject = EventSubject.getInstance();
            for (String type : mObserverEventTypes) {
                subject.removeObserver(type, observer);
            }
        }
    }

    /**
     * Called from both onCreate and onDestroy, so it should return the same set each time.
     */
    protected abstract String[] getObserverEventType();

    protected abstract void onChange(NotifyInfo info);


    // Holds the fragment weakly so the event subject does not keep it alive
    private static class FragmentEventObserver extends EventObserver {

        private final WeakReference<BaseObserverFragment> mFragment;

        public FragmentEventObserver(BaseObserverFragment fragment) {
            mFragment = new WeakReference<BaseObserverFragment>(fragment);
        }

        @Override
        public void onChange(NotifyInfo mNotifyInfo) {
            // If the fragment has already been collected, the notification is dropped.
            BaseObserverFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.onChange(mNotifyInfo);
            }
        }

    }


}
