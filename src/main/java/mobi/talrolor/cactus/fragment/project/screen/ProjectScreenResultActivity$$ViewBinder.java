/*
 * Binds the result screen's toolbar, title, count label, project list and swipe refresh layout by
 * id, and forwards item clicks on the list to the activity. All five lookups are required, so a
 * missing id fails during bind rather than leaving a null field.
 */
package mobi.talrolor.cactus.fragment.project.screen;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class ProjectScreenResultActivity$$ViewBinder<T extends mobi.talrolor.cactus.fragment.project.screen.ProjectScreenResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar_layout, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.screen_result_count, "field 'resultCount'");
    target.resultCount = finder.castView(view, R.id.screen_result_count, "field 'resultCount'");
    // The same list view serves as the field and as the click source; only the position argument
    // reaches onProjectItemClick, which uses it as an index into the activity's project list.
    view = finder.findRequiredView(source, R.id.screen_lv_projects, "field 'projectListView' and method 'onProjectItemClick'");
    target.projectListView = finder.castView(view, R.id.screen_lv_projects, "field 'projectListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onProjectItemClick(p2);
        }
      });
    // The swipe layout is bound after the list view, and unbind nulls all five fields.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSrLayout'");
    target.mSrLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSrLayout'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.toolbarTitle = null;
    target.resultCount = null;
    target.projectListView = null;
    target.mSrLayout = null;
  }
}
