/*
 * Binds MainActivity's drawer layout and four tab views into the target's fields and sends clicks
 * to its methods through debouncing listeners. Each of the four tab ids shares one listener that
 * hands the tapped view to onTabClick. The publish button goes to onPublishClick. unbind clears
 * only the two view fields and leaves the listeners on the views.
 */
package mobi.talrolor.cactus.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming the field if the layout lacks the id, so
    // every id bound here must exist in activity_main.
    view = finder.findRequiredView(source, R.id.main_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.main_drawer_layout, "field 'drawerLayout'");
    // The four tabs share one click method, which gets the tapped tab.
    DebouncingOnClickListener tabListener = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked View to TextView, which onTabClick then finds in tabList by
        // position.
        target.onTabClick(finder.<TextView>castParam(p0, "doClick", 0, "onTabClick", 0));
      }
    };
    int[] tabIds = {R.id.main_tab_project, R.id.main_tab_knowledge, R.id.main_tab_moments, R.id.main_tab_message};
    // The same listener instance is set on all four tabs, so only the passed view tells them
    // apart.
    for (int id : tabIds) {
      finder.<View>findRequiredView(source, id, "method 'onTabClick'").setOnClickListener(tabListener);
    }
    view = finder.findRequiredView(source, R.id.main_btn_publish, "method 'onPublishClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    // List order is project, knowledge, moments, message and must match TAB_TAGS and newTab,
    // because a view's position in this list is used as the tab index.
    target.tabList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.main_tab_project, "field 'tabList'"),
        finder.<TextView>findRequiredView(source, R.id.main_tab_knowledge, "field 'tabList'"),
        finder.<TextView>findRequiredView(source, R.id.main_tab_moments, "field 'tabList'"),
        finder.<TextView>findRequiredView(source, R.id.main_tab_message, "field 'tabList'"));
  }

  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.tabList = null;
  }
}
