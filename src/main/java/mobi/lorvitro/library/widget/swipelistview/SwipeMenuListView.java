/*
 * Adds a swipe-left menu to ListView rows by wrapping the user's adapter: MenuAdapter puts each
 * adapter view into a SwipeRow, a FrameLayout holding that view and a menu built from the creator.
 * Touch handling tracks one gesture at a time in shared fields. onDown picks the row under the
 * finger, and startSwipe decides once per gesture whether the drag is horizontal. Each later move
 * translates that row's content and menu together. On release the row snaps open or shut and, if
 * open, is kept as openRow until another row is touched or it is rebound.
 */
package mobi.lorvitro.library.widget.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows reveal a menu on a horizontal swipe to the left. The menu comes from the
 * creator, read when a row is built, so it may be set before or after the adapter; without a
 * creator rows neither swipe nor show a menu. A tap on a menu item calls the listener with the
 * row's adapter position; when the listener returns false the row closes.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Return true to keep the row open after the tap; position is the adapter position the row was
     * last bound to, and index is the item's place in menu order.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * While null, both touch methods fall through to ListView and getView hands back the adapter's
     * own views.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    /**
     * downX and downY mark where the gesture started; once swiping begins, downX is shifted and
     * baseOffset holds the row's offset at that moment, so an open row can be dragged shut from
     * where it rests.
     */
    private float downX, downY, baseOffset;
    private boolean swiping;
    private SwipeRow touchRow, openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Rows already on screen were built under the old creator; invalidateViews has ListView
        // fetch them again, so getView wraps or unwraps each one.
        if (getAdapter() != null) {
            requestLayout();
            invalidateViews();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menuCreator != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                onDown(ev);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping && startSwipe(ev)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // When the swipe starts here, ListView is still tracking the gesture as a press or
                // scroll, so it is sent a cancel before the row moves.
                if (!swiping && startSwipe(ev)) {
                    cancelSuper(ev);
                }
                if (swiping) {
                    // The offset follows the finger from where the swipe began: baseOffset 0,
                    // downX 116 and x 60 give -56, which setOffset then clamps to the menu width.
                    touchRow.setOffset(baseOffset + ev.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    touchRow.settle();
                    openRow = touchRow.isOpen() ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // Off any row, pointToPosition returns INVALID_POSITION, getChildAt then gets an
        // out-of-range index and returns null, and with touchRow null no swipe can start.
        int position = pointToPosition((int) downX, (int) downY);
        View child = getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        // Touching any other row closes the one that is open.
        if (openRow != null && openRow != touchRow) {
            openRow.close();
            openRow = null;
        }
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A drag must pass the slop and be more horizontal than vertical; steeper drags stay with
        // the list's scrolling.
        if (touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            baseOffset = touchRow.getOffset();
            // Moving downX to the slop boundary makes the row jump by the slop only: with downX
            // 100, a move to 70 and a slop of 16, downX becomes 86 and the first offset is -16,
            // not -30.
            downX = ev.getX() - (dx > 0 ? touchSlop : -touchSlop);
            // Keeps ancestors such as a pager from taking over the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    private void cancelSuper(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /** A row: the adapter's view with the menu placed just off its right edge. */
    private class SwipeRow extends FrameLayout {
        final LinearLayout menuView;
        final SwipeMenu menu;
        View content;
        int position;

        SwipeRow(Context context) {
            super(context);
            // Each row builds its own menu by calling the creator, so the creator must be set when
            // a row is made; getView only creates rows while it is.
            menu = new SwipeMenu(context);
            menuCreator.create(menu);
            menuView = new LinearLayout(context);
            menuView.setGravity(Gravity.CENTER_VERTICAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView itemView = new ImageView(context);
                if (item.getBackground() != 0) {
                    itemView.setBackgroundResource(item.getBackground());
                }
                LinearLayout.LayoutParams lp = item.getLayoutParams() != null ? item.getLayoutParams()
                        : new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                menuView.addView(itemView, lp);
                // The listener reads the position field at click time, so a recycled row reports
                // the item it currently shows.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener == null
                                || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            close();
                        }
                    }
                });
            }
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        }

        void bind(View view, int position) {
            this.position = position;
            // A recycled row that gets its own content back skips the remove and add; any other
            // view replaces the old one.
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                ViewGroup.LayoutParams given = view.getLayoutParams();
                // The adapter view's own height is kept, falling back to wrap_content when the
                // view has no layout params.
                int height = given != null ? given.height : LayoutParams.WRAP_CONTENT;
                addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            // Every bind closes the row, so a recycled row never shows another item's open menu.
            close();
        }

        float getOffset() {
            return content == null ? 0 : content.getTranslationX();
        }

        void setOffset(float offset) {
            // Clamps to the range from minus the menu width up to 0 and moves the menu with the
            // content: with width 200, offset -250 gives -200 with the menu at 0, and offset -50
            // gives -50 with the menu at 150.
            float x = Math.max(-menuView.getWidth(), Math.min(0, offset));
            content.setTranslationX(x);
            menuView.setTranslationX(menuView.getWidth() + x);
        }

        void settle() {
            // Snaps at half the menu width: with width 200, an offset of -120 opens the row and
            // -80 closes it.
            setOffset(getOffset() < -menuView.getWidth() / 2f ? -menuView.getWidth() : 0);
        }

        boolean isOpen() {
            // A menu of zero width, such as one with no items, never counts as open.
            return menuView.getWidth() > 0 && getOffset() <= -menuView.getWidth();
        }

        void close() {
            if (openRow == this) {
                openRow = null;
            }
            if (content != null) {
                content.setTranslationX(0);
            }
            // Hidden off the right edge until the row is swiped; before the first layout its
            // width is not known yet, so it is kept invisible instead.
            menuView.setTranslationX(menuView.getWidth() > 0 ? menuView.getWidth() : 10000);
        }

        /** The row is as tall as its content; the menu is fitted to that height. */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (content != null) {
                int height = content.getMeasuredHeight();
                // The menu takes its natural width and exactly the content's height.
                menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                setMeasuredDimension(getMeasuredWidth(), height);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Reapplies the content's offset now that the menu has a real width, moving the menu
            // from the far-off position close uses before the first layout.
            setOffset(getOffset());
        }
    }

    /** Hands the user's adapter through, putting each row into a SwipeRow when a creator is set. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            // A recycled SwipeRow is unwrapped, so the user's adapter only ever sees its own views
            // as convertView.
            View convert = row != null ? row.content : convertView;
            if (menuCreator == null) {
                // The content is detached from the old row first, so the adapter may return it and
                // ListView can add it without a second parent.
                if (row != null) {
                    row.removeView(convert);
                }
                return adapter.getView(position, convert, parent);
            }
            if (row == null) {
                row = new SwipeRow(getContext());
            }
            // A content view still held by another parent is not offered for reuse, since adding
            // it to this row would fail.
            if (convert != null && convert.getParent() != null && convert.getParent() != row) {
                convert = null;
            }
            row.bind(adapter.getView(position, convert, row), position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so a recycled convertView may be a SwipeRow or a
            // plain view depending on the creator at the time it was built; getView handles both.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
