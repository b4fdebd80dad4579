/*
 * Binds the recommend fragment's three required views into its fields by resource id. It also
 * routes list item clicks to the fragment's onItemClick, passing only the position. unbind clears
 * the same three fields.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class MomentsRecommendFragment$$ViewBinder<T extends MomentsRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSrLayout'");
    target.mSrLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSrLayout'");
    // A single lookup serves both the field and the click listener, so the description names both.
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'contactListView' and method 'onItemClick'");
    target.contactListView = finder.castView(view, R.id.lv_contacts, "field 'contactListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The parent, the row view and the id are dropped; the target sees just the index into
          // its list.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.moments_et_search, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.moments_et_search, "field 'searchEditText'");
  }

  @Override public void unbind(T target) {
    target.mSrLayout = null;
    target.contactListView = null;
    target.searchEditText = null;
  }
}
