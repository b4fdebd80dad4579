/*
 * Binds the two shared text fields of a project-publish screen, the name and the description, to
 * views looked up by id in the source, and sets them back to null on unbind. findRequiredView
 * fails with the given field description when a view is missing, so bind must run before either
 * field is used.
 */
package mobi.talrolor.cactus.fragment.project.publish;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class ProjectPublishBaseActivity$$ViewBinder<T extends mobi.talrolor.cactus.fragment.project.publish.ProjectPublishBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.project_name, "field 'projectNameEdit'");
    target.projectNameEdit = finder.castView(view, R.id.project_name, "field 'projectNameEdit'");
    view = finder.findRequiredView(source, R.id.project_addition_dec, "field 'projectDecEdit'");
    target.projectDecEdit = finder.castView(view, R.id.project_addition_dec, "field 'projectDecEdit'");
  }

  @Override public void unbind(T target) {
    target.projectNameEdit = null;
    target.projectDecEdit = null;
  }
}
