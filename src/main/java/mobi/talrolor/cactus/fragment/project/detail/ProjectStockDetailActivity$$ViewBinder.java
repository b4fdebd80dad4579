/*
 * Binds the eighteen required TextAndEditView rows of the stock detail layout into the target's
 * textTypeList, after the parent binder has bound the base activity's views. Each argument's
 * position becomes that row's list index, which the activity uses to decide which value goes
 * where. unbind calls the parent first and then drops the list.
 */
package mobi.talrolor.cactus.fragment.project.detail;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.TextAndEditView;

public class ProjectStockDetailActivity$$ViewBinder<T extends ProjectStockDetailActivity> extends ProjectDetailBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // findRequiredView throws if an id is not found in source, and the quoted field name appears
    // in the message. The list runs from index 0, the source row, to 17, the requester nickname
    // row. initStockData writes to each index in that order, so inserting or removing an id here
    // shifts every later row's content.
    target.textTypeList = ButterKnife.Finder.listOf(
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_origin, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_code, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_finance_main, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_investor, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_capital, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_circulating, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_type, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_finance_amount, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_finance_company, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_finance_usage, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_finance_cost, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_finance_time, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_alarm_line, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_cover_line, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_margin_time, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_cover_time, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_stock_finance_date, "field 'textTypeList'"), 
        finder.<TextAndEditView>findRequiredView(source, R.id.project_detail_user_nick, "field 'textTypeList'"));
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Clearing the list releases the row views after unbind. The field is only valid again after
    // the next bind.
    target.textTypeList = null;
  }
}
