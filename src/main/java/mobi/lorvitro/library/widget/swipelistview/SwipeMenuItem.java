/*
 * Holds the settings SwipeRow reads when it builds one menu button; the values are plain fields
 * with no checks.
 */
package mobi.lorvitro.library.widget.swipelistview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One button of a swipe menu: its background drawable and its width, or full layout params.
 */
public class SwipeMenuItem {
    private final Context context;
    /**
     * Drawable resource id; 0, the default, leaves the button without a background.
     */
    private int background;
    /**
     * Pixel width, used only when layoutParams is null; the button then fills the row's height.
     */
    private int width;
    private LinearLayout.LayoutParams layoutParams;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int resId) {
        this.background = resId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public LinearLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
