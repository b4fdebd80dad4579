/*
 * A vertical list of 50dp table rows built from items queued with addBasicItem. commit() rebuilds
 * all rows from the queue and puts a 1-pixel divider between neighbours. A switch row passes its
 * index and new state to the check listener, and a tap anywhere on it toggles the switch. Any
 * other row passes its index to the click listener. Both listeners are read at event time, so they
 * can be set or changed after commit().
 */
package mobi.lorvitro.library.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grouped table of rows: plain rows, rows with a coloured text on the right and rows with a
 * switch. Rows are added with addBasicItem and built by commit(), in add order; the index passed
 * to the listeners is that order. Listeners are read when a row is tapped, so they may be set
 * after commit().
 */
public class MyTableView extends LinearLayout {

    public interface ClickListener {
        void onClick(int index);
    }

    public interface CheckListener {
        void onCheck(int index, boolean isChecked);
    }

    /**
     * One queued row. A rightColorRes of 0 means the default text colour.
     */
    private static class Item {
        String title, rightText;
        int rightColorRes;
        boolean hasCheck, checked;
    }

    /**
     * Position in this list is the index that the listeners receive.
     */
    private final List<Item> items = new ArrayList<Item>();
    private ClickListener clickListener;
    private CheckListener checkListener;

    public MyTableView(Context context) {
        this(context, null);
    }

    public MyTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A plain row: no right text and no switch.
     */
    public void addBasicItem(String title) {
        addBasicItem(title, null, 0);
    }

    public void addBasicItem(String title, String rightText, int rightColorRes) {
        Item item = new Item();
        item.title = title;
        item.rightText = rightText;
        item.rightColorRes = rightColorRes;
        items.add(item);
    }

    /**
     * With hasCheck false this gives a plain clickable row, and the checked value is ignored.
     */
    public void addBasicItem(String title, boolean hasCheck, boolean checked) {
        Item item = new Item();
        item.title = title;
        item.hasCheck = hasCheck;
        item.checked = checked;
        items.add(item);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /** Removes the old rows and builds one row per added item. */
    public void commit() {
        // Rows are rebuilt from the whole queue, so calling commit() twice does not duplicate
        // them. Items added after a commit only appear at the next commit.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Dividers go only between rows, so n items make 2n - 1 children.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(0xFFDDDDDD);
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            addView(buildRow(i, items.get(i)), new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        }
    }

    /**
     * index is captured by the listeners below, so each row always reports its queue position.
     */
    private View buildRow(final int index, Item item) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), 0, dp(16), 0);
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first matching state set, so the pressed entry must come
        // before the empty set, which matches every state.
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFE0E0E0));
        bg.addState(new int[0], new ColorDrawable(0xFFFFFFFF));
        row.setBackgroundDrawable(bg);

        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Zero width with weight 1 lets the title take the spare space and pushes the switch or
        // right text to the end.
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (item.hasCheck) {
            final Switch check = new Switch(getContext());
            // The state is set before the listener is attached, so the initial value does not
            // trigger onCheck.
            check.setChecked(item.checked);
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkListener != null) {
                        // The new state is not written back to the item. A later commit() rebuilds
                        // the switch from the value given to addBasicItem.
                        checkListener.onCheck(index, isChecked);
                    }
                }
            });
            row.addView(check);
            // A tap on the row toggles the switch; it does not reach the click listener.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling changes the checked state and so goes through onCheckedChanged and
                    // the check listener.
                    check.toggle();
                }
            });
        } else {
            if (item.rightText != null) {
                TextView right = new TextView(getContext());
                right.setText(item.rightText);
                right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // The colour is a resource id resolved here. With 0 the text keeps the default
                // colour.
                if (item.rightColorRes != 0) {
                    right.setTextColor(getResources().getColor(item.rightColorRes));
                }
                row.addView(right);
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(index);
                    }
                }
            });
        }
        return row;
    }

    private int dp(int value) {
        // Same rounding as PixelUtil, but using this view's resources. At density 2, 16 dp is 32
        // px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
