/*
 * Connects a KnowledgeSearchActivity to its inflated views. bind fills five view fields: the hot
 * keyword grid, the history list, the search box, the back arrow and the history section. It
 * routes grid and history row clicks to onHotItemClick and onHistoryItemClick, passing only the
 * row position. A debounced click listener on the clear-history text calls onClearClick. unbind
 * nulls the five fields but leaves the listeners attached.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;

public class KnowledgeSearchActivity$$ViewBinder<T extends KnowledgeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_search_hot, "field 'hotGridView' and method 'onHotItemClick'");
    target.hotGridView = finder.castView(view, R.id.gv_search_hot, "field 'hotGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position reaches the activity, which uses it as an index into its hot keyword
          // list.
          target.onHotItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_history_search, "field 'historyListView' and method 'onHistoryItemClick'");
    target.historyListView = finder.castView(view, R.id.lv_history_search, "field 'historyListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The position indexes the activity's history key list.
          target.onHistoryItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.et_search, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'arrowLeftImg'");
    target.arrowLeftImg = finder.castView(view, R.id.iv_titlebar_left, "field 'arrowLeftImg'");
    view = finder.findRequiredView(source, R.id.search_history_layout, "field 'historyLayout'");
    target.historyLayout = finder.castView(view, R.id.search_history_layout, "field 'historyLayout'");
    // The clear-history view gets a click handler but no field, so the activity holds no reference
    // to it.
    view = finder.findRequiredView(source, R.id.tv_clear_history, "method 'onClearClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops rapid repeat taps before doClick runs.
        @Override public void doClick(
          View p0
        ) {
          target.onClearClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.hotGridView = null;
    target.historyListView = null;
    target.searchEditText = null;
    target.arrowLeftImg = null;
    target.historyLayout = null;
  }
}
