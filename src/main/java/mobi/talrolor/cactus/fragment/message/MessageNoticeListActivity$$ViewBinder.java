/*
 * Connects a MessageNoticeListActivity to its layout. Each of the three required views is found by
 * id, cast and stored in the activity's field. Item clicks on the notice list are passed to the
 * activity's onItemClick with the row position. unbind sets those fields back to null.
 */
package mobi.talrolor.cactus.fragment.message;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuListView;

public class MessageNoticeListActivity$$ViewBinder<T extends MessageNoticeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar_layout, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.notice_system_list, "field 'noticeListView' and method 'onItemClick'");
    target.noticeListView = finder.castView(view, R.id.notice_system_list, "field 'noticeListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Only the row position goes on to the activity; the clicked view and the row id are
        // dropped.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemClick(p2);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.toolbarTitle = null;
    target.noticeListView = null;
  }
}
