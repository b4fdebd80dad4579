package mobi.lorvitro.library.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import java.lang.reflect.Method;

/**
 * View helpers: lists sized to their rows (for lists inside a ScrollView) and refresh triggering.
 */
public class ViewUtil {

    public static void setListViewHeightBasedOnChildren(ListView listView, Context context) {
        setHeightBasedOnChildren(listView, context);
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView, Context context) {
        setHeightBasedOnChildren(gridView, context);
    }

    /**
     * The list measures all its rows as it lays them out (fixed row heights, columns, dividers or
     * spacing between rows, padding) and keeps that height. A list not laid out yet is measured at
     * the screen's width, then again once it has its own width (a list inside a list row).
     */
    private static void setHeightBasedOnChildren(final AbsListView listView, final Context context) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (listView.getAdapter() == null || params == null) {
            return;
        }
        // An unlaid-out list is measured now at the screen width, and measured again after layout
        // once it has its own width.
        if (listView.getWidth() == 0) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // The re-run only happens with a real width, so a list that stays at width 0
                    // does not post forever.
                    if (listView.getWidth() > 0) {
                        setHeightBasedOnChildren(listView, context);
                    }
                }
            });
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        // MAX_VALUE >> 2 fits MeasureSpec's 30-bit size field. AT_MOST makes the list measure
        // every row instead of one screen's worth.
        listView.measure(width, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        params.height = listView.getMeasuredHeight();
        listView.setLayoutParams(params);
    }

    /** Shows the refresh spinner; with notify the refresh listener fires too (SwipeRefreshLayout's private setRefreshing). */
    public static void setRefreshing(SwipeRefreshLayout layout, boolean refreshing, boolean notify) {
        try {
            // Reflection on a private method. If that fails, the public setRefreshing is used,
            // which never notifies the listener, so notify is dropped.
            Method method = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(layout, refreshing, notify);
        } catch (Exception e) {
            layout.setRefreshing(refreshing);
        }
    }
}
