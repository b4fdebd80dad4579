/*
 * Binds the views of KnowledgeContentsActivity's layout to its fields and wires two click paths.
 * bind looks up each id in the source, casts the view to the field's declared type, and stores it
 * on the target. Clicks on the comment label call lookComments(), and clicks on rows of the
 * recommendation list call onCompanyItemClick() with the row position. unbind later clears the
 * same ten fields.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;

public class KnowledgeContentsActivity$$ViewBinder<T extends KnowledgeContentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.revealBackgroundView, "field 'vRevealBackground'");
    target.vRevealBackground = finder.castView(view, R.id.revealBackgroundView, "field 'vRevealBackground'");
    view = finder.findRequiredView(source, R.id.content_Layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_Layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tv_knowledge_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_look, "field 'tv_look' and method 'lookComments'");
    target.tv_look = finder.castView(view, R.id.tv_look, "field 'tv_look'");
    // DebouncingOnClickListener drops rapid repeated taps, so one burst of taps opens the comments
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.lookComments();
      }
    });
    // The up and down separators are stored as plain Views, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_up, "field 'up'");
    target.up = view;
    view = finder.findRequiredView(source, R.id.v_down, "field 'down'");
    target.down = view;
    view = finder.findRequiredView(source, R.id.tv_recommend, "field 'recommend'");
    target.recommend = finder.castView(view, R.id.tv_recommend, "field 'recommend'");
    view = finder.findRequiredView(source, R.id.img_knowledge_icon, "field 'picImage'");
    target.picImage = finder.castView(view, R.id.img_knowledge_icon, "field 'picImage'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.lv_knowledge_recommend, "field 'lvKnowledgesRecommend' and method 'onCompanyItemClick'");
    target.lvKnowledgesRecommend = finder.castView(view, R.id.lv_knowledge_recommend, "field 'lvKnowledgesRecommend'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Only the row position p2 is passed on; the handler uses it as an index into its own
      // company list.
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onCompanyItemClick(p2);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.vRevealBackground = null;
    target.contentLayout = null;
    target.titleText = null;
    target.tv_look = null;
    target.up = null;
    target.down = null;
    target.recommend = null;
    target.picImage = null;
    target.mWebView = null;
    target.lvKnowledgesRecommend = null;
  }
}
