/*
 * Shows an adapter's items as a column of equal rows, with currentItem in slot visibleItems/2 and
 * its neighbours faded. setCurrentItem is the one place the selection changes: it clamps the
 * index, refills the rows and notifies the changing listeners. Both drags and taps go through it.
 * visibleItems sets the row count and the row height used in measuring, drawing and touch
 * handling.
 */
package mobi.talrolor.cactus.widget.cityview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.talrolor.cactus.widget.cityview.adapters.WheelViewAdapter;

/**
 * Vertical picker showing visibleItems rows with the current item in the middle. Dragging moves
 * the current item one row per row height, a tap on a row picks it. Changing listeners hear every
 * change of the current item; scrolling listeners hear the start and end of each touch.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * downY is where the touch began and tells a tap from a drag. lastY advances by whole rows as
     * the selection follows the finger.
     */
    private float lastY, downY;
    private boolean moved;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.LTGRAY);
        buildRows();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildRows();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Resets to the first item without telling the changing listeners.
        currentItem = 0;
        fillRows();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // With 10 items, index 12 becomes 9 and -3 becomes 0. An unchanged index refills nothing
        // and notifies no one.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            fillRows();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void buildRows() {
        removeAllViews();
        for (int i = 0; i < visibleItems; i++) {
            // Height 0 with weight 1 gives each row an equal share of the height.
            addView(new FrameLayout(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        fillRows();
    }

    private void fillRows() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int slot = 0; slot < getChildCount(); slot++) {
            FrameLayout row = (FrameLayout) getChildAt(slot);
            // With visibleItems 5 and currentItem 0, slots 0 and 1 map to -2 and -1 and are
            // hidden. They are INVISIBLE rather than GONE, so they keep their space and item 0
            // stays centred.
            int index = currentItem - visibleItems / 2 + slot;
            if (index < 0 || index >= count) {
                row.setVisibility(INVISIBLE);
                continue;
            }
            View old = row.getChildCount() > 0 ? row.getChildAt(0) : null;
            // The adapter gets the row's current view to reuse, and only a different view replaces
            // it.
            View item = adapter.getItem(index, old, row);
            if (item != old) {
                row.removeAllViews();
                row.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            row.setAlpha(index == currentItem ? 1f : 0.45f);
            row.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Without an exact height the wheel asks for 40 dp per row: at density 3 with 5 rows,
            // that is 120 px rows and 600 px in all.
            int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeight * visibleItems, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getHeight() / (float) visibleItems;
        float top = rowHeight * (visibleItems / 2);
        canvas.drawRect(0, top, getWidth(), top + 2, linePaint);
        canvas.drawRect(0, top + rowHeight - 2, getWidth(), top + rowHeight, linePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event keeps the row children from consuming taps, so onTouchEvent sees
        // whole gestures.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rowHeight = getHeight() / (float) visibleItems;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                moved = false;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > rowHeight / 4) {
                    moved = true;
                }
                // Moving the finger up gives positive steps, which select later items. With 120 px
                // rows, lastY 500 and Y 250, steps is 2 and lastY becomes 260, so the leftover 10
                // px count towards the next row.
                int steps = (int) ((lastY - event.getY()) / rowHeight);
                if (steps != 0) {
                    lastY -= steps * rowHeight;
                    setCurrentItem(currentItem + steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap picks the row under the finger: Y 380 with 120 px rows is row 3, and 3
                    // minus 2 moves one item on.
                    setCurrentItem(currentItem + (int) (event.getY() / rowHeight) - visibleItems / 2);
                }
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
        }
        return true;
    }
}
