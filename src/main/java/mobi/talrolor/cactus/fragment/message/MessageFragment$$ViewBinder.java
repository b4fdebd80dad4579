/*
 * Binds MessageFragment's notice list and news list into the target. It sends each list's item
 * clicks, with the position alone, to onNoticeItemClick or onNewsItemClick. unbind clears both
 * list fields but leaves the item listeners in place.
 */
package mobi.talrolor.cactus.fragment.message;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id stops binding with an error naming both the field and the method.
    view = finder.findRequiredView(source, R.id.message_lv_notice, "field 'noticeListView' and method 'onNoticeItemClick'");
    target.noticeListView = finder.castView(view, R.id.message_lv_notice, "field 'noticeListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches the fragment; the row view and id are dropped.
        target.onNoticeItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.message_lv_news, "field 'newsListView' and method 'onNewsItemClick'");
    target.newsListView = finder.castView(view, R.id.message_lv_news, "field 'newsListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The news position indexes newsList in the fragment, so it must match the adapter's rows.
        target.onNewsItemClick(p2);
      }
    });
  }

  @Override public void unbind(T target) {
    target.noticeListView = null;
    target.newsListView = null;
  }
}
