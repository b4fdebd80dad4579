/*
 * Wires the personal moments fragment's views. bind looks up four required views in the source by
 * resource id and casts each into the matching field of the target. It also routes item clicks on
 * the contact list to the target's onItemClick with the clicked position. unbind clears those same
 * four fields so the target stops holding the views.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;
import mobi.lorvitro.library.widget.SideBar;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuListView;

public class MomentsPersonalFragment$$ViewBinder<T extends MomentsPersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.moments_tv_dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.moments_tv_dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.moments_loading_layout, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.moments_loading_layout, "field 'loadingProgress'");
    // This one lookup serves both the field and the click listener, so the description names both;
    // findRequiredView reports this text if the id is absent.
    view = finder.findRequiredView(source, R.id.moments_lv_contacts, "field 'contactListView' and method 'onItemClick'");
    target.contactListView = finder.castView(view, R.id.moments_lv_contacts, "field 'contactListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position p2 is forwarded; the parent, the row view and the row id are
          // dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.moments_sidebar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.moments_sidebar, "field 'sideBar'");
  }

  @Override public void unbind(T target) {
    target.dialog = null;
    target.loadingProgress = null;
    target.contactListView = null;
    target.sideBar = null;
  }
}
