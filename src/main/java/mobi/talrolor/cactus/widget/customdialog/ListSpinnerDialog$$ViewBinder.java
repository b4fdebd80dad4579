/*
 * Attaches ListSpinnerDialog's list and confirm button to views of the inflated layout. bind finds
 * each required view by id and stores it in the target's field. It forwards a list item click to
 * onItemClick as just its position, and routes the OK button to onOkClick through a debouncing
 * listener that ignores rapid repeat clicks. unbind only clears the two fields.
 */
package mobi.talrolor.cactus.widget.customdialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;

public class ListSpinnerDialog$$ViewBinder<T extends ListSpinnerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_items, "field 'itemsListView' and method 'onItemClick'");
    target.itemsListView = finder.castView(view, R.id.lv_items, "field 'itemsListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_btn_ok, "field 'commitTextView' and method 'onOkClick'");
    target.commitTextView = finder.castView(view, R.id.dialog_btn_ok, "field 'commitTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.itemsListView = null;
    target.commitTextView = null;
  }
}
