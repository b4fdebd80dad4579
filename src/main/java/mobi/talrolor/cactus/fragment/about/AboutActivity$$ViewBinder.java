/*
 * Butter Knife binder for AboutActivity: binds the table view and fills three label strings from
 * the resources of the source's context.
 */
package mobi.talrolor.cactus.fragment.about;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;
import mobi.lorvitro.library.widget.MyTableView;

@SuppressWarnings("unused")
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_table_view, "field 'aboutTabView'");
    target.aboutTabView = finder.castView(view, R.id.about_table_view, "field 'aboutTabView'");
    // The strings are resolved once, at bind time, from the source's context.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.feedback = res.getString(R.string.about_feedback);
    target.contactMobile = res.getString(R.string.about_contact_mobile);
    target.aboutus = res.getString(R.string.about_aboutus);
  }

  /**
   * Only the view field is cleared; the three strings keep their values.
   */
  @Override public void unbind(T target) {
    target.aboutTabView = null;
  }
}
