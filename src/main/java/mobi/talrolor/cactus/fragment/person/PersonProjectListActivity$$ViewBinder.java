/*
 * Wires PersonProjectListActivity's refresh layout, project list and empty-state text to their
 * view ids, and bind fails if any of them is missing. A click on a list row is forwarded to
 * onProjectItemClick with only the row position. unbind clears the three view fields so the
 * activity no longer refers to them.
 */
package mobi.talrolor.cactus.fragment.person;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class PersonProjectListActivity$$ViewBinder<T extends PersonProjectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSrLayout'");
    target.mSrLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSrLayout'");
    view = finder.findRequiredView(source, R.id.person_lv_projects, "field 'projectListView' and method 'onProjectItemClick'");
    target.projectListView = finder.castView(view, R.id.person_lv_projects, "field 'projectListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // p2 is the clicked position, which the activity uses as an index into its own project
        // list.
        target.onProjectItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.person_tv_empty, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.person_tv_empty, "field 'emptyText'");
  }

  @Override public void unbind(T target) {
    target.mSrLayout = null;
    target.projectListView = null;
    target.emptyText = null;
  }
}
