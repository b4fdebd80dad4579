/*
 * Connects PersonProfileEditActivity's text field to the et_content view for ButterKnife: bind
 * finds the required view in the source and casts it into the field, and unbind drops that
 * reference again.
 */
package mobi.talrolor.cactus.fragment.person;

import android.view.View;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class PersonProfileEditActivity$$ViewBinder<T extends PersonProfileEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.et_content, "field 'contentEdit'");
  }

  @Override public void unbind(T target) {
    target.contentEdit = null;
  }
}
