/*
 * Shows one of several tagged fragments in a single container. put() registers fragments by tag; a
 * repeated tag replaces the earlier fragment, and the insertion order is kept. show() builds a
 * single transaction that hides every other added fragment and then shows the target, or adds it
 * under its tag if it was never added. Fragments are never removed.
 */
package mobi.lorvitro.library.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Switches tagged fragments in one container: the shown one is added on first show, the others are hidden.
 */
public class FragmentManager {
    private final FragmentActivity activity;
    private final int containerId;
    private final android.support.v4.app.FragmentManager manager;
    private final Map<String, Fragment> fragments = new LinkedHashMap<>();

    public FragmentManager(FragmentActivity activity, int containerId, android.support.v4.app.FragmentManager manager) {
        this.activity = activity;
        this.containerId = containerId;
        this.manager = manager;
    }

    public void put(String tag, Fragment fragment) {
        fragments.put(tag, fragment);
    }

    public void show(String tag) {
        Fragment target = fragments.get(tag);
        // An unknown tag, or an activity that is finishing, makes this a no-op.
        if (target == null || activity.isFinishing()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments.values()) {
            // Only fragments already added can be hidden; fragments that were never shown are
            // skipped.
            if (fragment != target && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target, tag);
        }
        // Allowing state loss lets this commit after the activity saved its state without
        // throwing, but the change may not be restored.
        transaction.commitAllowingStateLoss();
    }
}
