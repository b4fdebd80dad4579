/*
 * Butter Knife binder that puts the feedback text box into AboutFeedbackActivity.contentEdit on
 * bind and clears it on unbind.
 */
package mobi.talrolor.cactus.fragment.about;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

@SuppressWarnings("unused")
public class AboutFeedbackActivity$$ViewBinder<T extends AboutFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.et_content, "field 'contentEdit'");
  }

  @Override public void unbind(T target) {
    target.contentEdit = null;
  }
}
