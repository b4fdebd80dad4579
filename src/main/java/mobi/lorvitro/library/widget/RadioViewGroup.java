package mobi.lorvitro.library.widget;

import android.content.Context;
import android.view.View;

/**
 * Keeps one of a set of tab views selected: selecting a view clears the one selected before.
 * When cancelable, selecting the current view again clears it.
 */
public class RadioViewGroup {
    private View current;
    private final boolean cancelable;

    public RadioViewGroup(Context context, boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void selected(View view) {
        // Views are compared by identity. Without cancelable, tapping the current view again
        // changes nothing.
        if (current == view) {
            if (cancelable) {
                view.setSelected(false);
                current = null;
            }
            return;
        }
        if (current != null) {
            current.setSelected(false);
        }
        view.setSelected(true);
        current = view;
    }
}
