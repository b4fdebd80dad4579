/*
 * Connects KnowledgeCommentsActivity to its layout: bind looks up the comment list, the message
 * field and the swipe layout in source and casts each into the activity's fields, then routes
 * clicks on the send button to send(). unbind nulls those three fields so the activity stops
 * holding the views.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;

public class KnowledgeCommentsActivity$$ViewBinder<T extends mobi.talrolor.cactus.fragment.knowledge.KnowledgeCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a layout without this id fails here with an error
    // saying which binding was missing.
    view = finder.findRequiredView(source, R.id.lv_knowledge_comments, "field 'lv_knowledge_comments'");
    target.lv_knowledge_comments = finder.castView(view, R.id.lv_knowledge_comments, "field 'lv_knowledge_comments'");
    view = finder.findRequiredView(source, R.id.comment_edit_content, "field 'et_msg'");
    target.et_msg = finder.castView(view, R.id.comment_edit_content, "field 'et_msg'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSRLayout'");
    target.mSRLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSRLayout'");
    view = finder.findRequiredView(source, R.id.btn_msg, "method 'send'");
    // The debouncing listener swallows a second tap that arrives before the first click is
    // handled, so a quick double tap does not post the message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lv_knowledge_comments = null;
    target.et_msg = null;
    target.mSRLayout = null;
  }
}
