/*
 * Connects a KnowledgePageFragment to its inflated views. bind looks up the swipe-refresh layout
 * and the knowledge list, stores them in the fragment's fields, and forwards list row clicks to
 * onKnowledgeItemClick. unbind nulls both fields, so the fragment must not touch them after
 * unbinding.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class KnowledgePageFragment$$ViewBinder<T extends KnowledgePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSrLayout'");
    target.mSrLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSrLayout'");
    view = finder.findRequiredView(source, R.id.lv_knowledge, "field 'lvKnowledges' and method 'onKnowledgeItemClick'");
    target.lvKnowledges = finder.castView(view, R.id.lv_knowledge, "field 'lvKnowledges'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked row view and its adapter position go on to the fragment; the parent
          // view and row id are dropped.
          target.onKnowledgeItemClick(p1, p2);
        }
      });
  }

  /**
   * The row click listener set on the list is left in place; only the two field references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.mSrLayout = null;
    target.lvKnowledges = null;
  }
}
