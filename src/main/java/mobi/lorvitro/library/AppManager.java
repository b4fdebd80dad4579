/*
 * Keeps a process-wide stack of activities that callers push and pop. It reports which activity
 * was added last and whether the app's process is in the foreground.
 */
package mobi.lorvitro.library;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.Stack;

/**
 * Stack of the app's live activities.
 */
public class AppManager {
    /**
     * Created lazily on the first getAppManager call; the synchronized getter keeps two threads
     * from making two instances.
     */
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice stays in the stack
        // once.
        activityStack.remove(activity);
    }

    /** The last added activity, or null. */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** True if the app's process runs in the foreground. */
    public boolean hasForegroundActivies() {
        // With no tracked activity there is no context to reach ActivityManager, so the answer is
        // false.
        Activity activity = currentActivity();
        if (activity == null) {
            return false;
        }
        Context context = activity.getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the entry whose process name equals the package name counts, and its importance
            // must be exactly IMPORTANCE_FOREGROUND, so any other importance gives false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
