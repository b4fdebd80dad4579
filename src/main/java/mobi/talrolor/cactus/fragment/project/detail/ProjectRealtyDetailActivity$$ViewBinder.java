/*
 * Binds the fifteen required TextAndEditView rows of the real-estate detail layout into the
 * target's textTypeList, after the parent binder has handled the base activity's views. The
 * argument order fixes each row's list index, and the activity reads rows back by those indexes,
 * including the block it may hide. unbind runs the parent first and then clears the list.
 */
package mobi.talrolor.cactus.fragment.project.detail;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.TextAndEditView;

public class ProjectRealtyDetailActivity$$ViewBinder<T extends ProjectRealtyDetailActivity> extends ProjectDetailBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // findRequiredView throws if an id is missing from source. The positions, 0 to 14, must match
    // the indexes in initRealtyData, where indexes 8 to 12 form the block shown only for one
    // financing type. Moving an id into or out of that range changes what gets hidden.
    target.textTypeList = ButterKnife.Finder.listOf(
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_location, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_origin, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_finance_main, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_process, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_432, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_finance_uses, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_finance_amount, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_finance_ways, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_maxRate, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_finance_time, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_risk_types, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_guaranty_value, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_guaranty_main, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_realty_repayment_source, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_detail_user_nick, "field 'textTypeList'"));
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Clearing the list drops the references to the row views once the parent binder has unbound
    // its own fields.
    target.textTypeList = null;
  }
}
