/*
 * Extends the base binding with the screen's root layout, a click on the location view that calls
 * onLocationClick, and an ordered list of eleven field views. The list order fixes the indexes the
 * activity relies on: 0 is location, 1 origin, 5 risk types, 8 and 9 the government-guarantee and
 * guarantee-proof choices, and 10 the user nick. Unbind clears these two fields after the base
 * fields.
 */
package mobi.talrolor.cactus.fragment.project.publish;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.TextAndEditView;

public class ProjectPublishInfrasActivity$$ViewBinder<T extends mobi.talrolor.cactus.fragment.project.publish.ProjectPublishInfrasActivity> extends ProjectPublishBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the shared name and description fields first.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.project_main_root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.project_main_root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.project_infras_location, "method 'onLocationClick'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one's
    // handling has finished.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLocationClick();
        }
      });
    // The location view is both the click target above and index 0 of this list.
    target.textTypeList = ButterKnife.Finder.listOf(
        finder.<TextAndEditView>findRequiredView(source, R.id.project_infras_location, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_infras_origin, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_infras_finance_amount, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_infras_maxRate, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_infras_finance_time, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_infras_risk_types, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_infras_guaranty_value, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_infras_guaranty_main, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_infras_guarantee_gov, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_infras_guarantee_prove, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_publish_user_nick, "field 'textTypeList'"));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rootView = null;
    target.textTypeList = null;
  }
}
