/*
 * Butter Knife binder for AboutusActivity: binds the version text and the table view, and fills
 * two label strings from the context's resources.
 */
package mobi.talrolor.cactus.fragment.about;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;
import mobi.lorvitro.library.widget.MyTableView;

@SuppressWarnings("unused")
public class AboutusActivity$$ViewBinder<T extends AboutusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_tv_version, "field 'versionText'");
    target.versionText = finder.castView(view, R.id.about_tv_version, "field 'versionText'");
    view = finder.findRequiredView(source, R.id.aboutus_table_view, "field 'mTableView'");
    target.mTableView = finder.castView(view, R.id.aboutus_table_view, "field 'mTableView'");
    // The strings come from the source's context resources at bind time.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.service = res.getString(R.string.about_service_items);
    target.introduce = res.getString(R.string.about_app_introduce);
  }

  /**
   * Only the two view fields are cleared; the strings keep their values.
   */
  @Override public void unbind(T target) {
    target.versionText = null;
    target.mTableView = null;
  }
}
