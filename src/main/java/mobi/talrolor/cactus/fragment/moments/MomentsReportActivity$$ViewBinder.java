/*
 * Binds the report screen's required content edit text into contentEdit, and clears that field on
 * unbind.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class MomentsReportActivity$$ViewBinder<T extends MomentsReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.et_content, "field 'contentEdit'");
  }

  @Override public void unbind(T target) {
    target.contentEdit = null;
  }
}
