/*
 * Binds KnowledgeSearchResultActivity's result list and empty text into the target. It sends list
 * item clicks to onKnowledgeItemClick with the row view and position. unbind clears both fields
 * but leaves the item listener on the list.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class KnowledgeSearchResultActivity$$ViewBinder<T extends KnowledgeSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_lv_result, "field 'resultListView' and method 'onKnowledgeItemClick'");
    target.resultListView = finder.castView(view, R.id.search_lv_result, "field 'resultListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row view and position are passed; the parent and row id are dropped.
        target.onKnowledgeItemClick(p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.search_tv_empty, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.search_tv_empty, "field 'emptyText'");
  }

  @Override public void unbind(T target) {
    target.resultListView = null;
    target.emptyText = null;
  }
}
