/*
 * Connects the stock pledge screen's eighteen TextAndEditView rows to textTypeList through
 * ButterKnife, after the base binder has set its own fields. The argument order fixes the indices
 * the activity uses: 0 origin, 1 code, 2 finance main, 3 investor, 4 capital, 5 circulating, 6
 * type, 7 amount, 8 finance company, 9 usage, 10 cost, 11 time, 12 alarm line, 13 cover line, 14
 * margin time, 15 cover time, 16 finance date, 17 user nick. Unlike the realty binder, it binds no
 * root view and no click handler.
 */
package mobi.talrolor.cactus.fragment.project.publish;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.TextAndEditView;

public class ProjectPublishStockActivity$$ViewBinder<T extends mobi.talrolor.cactus.fragment.project.publish.ProjectPublishStockActivity> extends mobi.talrolor.cactus.fragment.project.publish.ProjectPublishBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // super runs first so the base activity's fields are bound before this list.
    super.bind(finder, target, source);

    // Each findRequiredView throws when its id is missing, so the stock layout must contain all
    // eighteen ids for binding to succeed.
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
        finder.<TextAndEditView>findRequiredView(source, R.id.project_publish_user_nick, "field 'textTypeList'"));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The list is dropped after the base clears its fields; the activity must not read
    // textTypeList after unbind.
    target.textTypeList = null;
  }
}
