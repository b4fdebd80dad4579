/*
 * Connects SelectProjectTypeDialog's bound fields and handlers to the views of an inflated layout.
 * bind looks up each required view by id, stores it in the target's field, and attaches listeners
 * that forward to the target: the grid's item click passes only the position to onItemClick, and
 * the close icon calls onCloseClick. The back icon is stored but gets no listener. unbind only
 * clears the three fields.
 */
package mobi.talrolor.cactus.widget.blurdialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;

public class SelectProjectTypeDialog$$ViewBinder<T extends SelectProjectTypeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_select_gridview, "field 'gridView' and method 'onItemClick'");
    target.gridView = finder.castView(view, R.id.type_select_gridview, "field 'gridView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.type_img_back, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.type_img_back, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.type_img_close, "field 'closeImg' and method 'onCloseClick'");
    target.closeImg = finder.castView(view, R.id.type_img_close, "field 'closeImg'");
    // DebouncingOnClickListener ignores a click that comes too soon after one it has handled, so a
    // double tap cannot call onCloseClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.backImg = null;
    target.closeImg = null;
  }
}
