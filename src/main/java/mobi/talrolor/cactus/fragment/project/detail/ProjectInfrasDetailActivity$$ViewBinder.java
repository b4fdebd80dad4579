/*
 * Binds the eleven required TextAndEditView rows of the infrastructure detail layout into the
 * target's textTypeList, after the parent binder has bound the base activity's views. The argument
 * order fixes each row's list index, and the activity fills rows by those indexes. unbind lets the
 * parent unbind first and then drops the list.
 */
package mobi.talrolor.cactus.fragment.project.detail;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.TextAndEditView;

public class ProjectInfrasDetailActivity$$ViewBinder<T extends ProjectInfrasDetailActivity> extends ProjectDetailBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // findRequiredView throws if an id is absent from source, using the quoted field description
    // in the message. The resulting positions 0 to 10 must line up with the indexes in
    // initInfrasData, so reordering these arguments changes which value each row shows.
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
        finder.<TextAndEditView>findRequiredView(source, R.id.project_detail_user_nick, "field 'textTypeList'"));
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Setting the field to null releases the row views after unbind and matches the null state the
    // field has before bind.
    target.textTypeList = null;
  }
}
