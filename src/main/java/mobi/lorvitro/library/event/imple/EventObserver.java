/*
 * Observer base that accepts change notifications on any thread and replays them on the main
 * thread. dispatchChange wraps the NotifyInfo in a runnable and posts it to a main-looper Handler,
 * which then calls the subclass's onChange.
 */
package mobi.lorvitro.library.event.imple;

import android.os.Handler;
import android.os.Looper;

import mobi.lorvitro.library.event.IEventObserver;
import mobi.lorvitro.library.event.NotifyInfo;

public abstract class EventObserver implements IEventObserver {
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void dispatchChange(NotifyInfo notifyInfo) {
        mHandler.post(new NotificationRunnable(notifyInfo));
    }

    public abstract void onChange(NotifyInfo notifyInfo);

    private final class NotificationRunnable implements Runnable {

        private NotifyInfo mNotifyInfo;

        public NotificationRunnable(NotifyInfo info) {
            mNotifyInfo = info;
        }

        @Override
        public void run() {
            onChange(mNotifyInfo);
        }

    }

}
