/*
 * Binds the screening activity's title bar and category list view by id, each as a required view
 * so a missing id fails during bind, and sets both fields back to null on unbind.
 */
package mobi.talrolor.cactus.fragment.project.screen;

import android.view.View;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class ProjectScreeningActivity$$ViewBinder<T extends mobi.talrolor.cactus.fragment.project.screen.ProjectScreeningActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.project_lv_category, "field 'categoryListView'");
    target.categoryListView = finder.castView(view, R.id.project_lv_category, "field 'categoryListView'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.categoryListView = null;
  }
}
