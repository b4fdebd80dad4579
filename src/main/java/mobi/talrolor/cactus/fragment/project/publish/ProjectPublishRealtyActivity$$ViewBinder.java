/*
 * Connects the realty publish screen's views to its activity through ButterKnife. bind first lets
 * the base binder set its own fields. It then looks up the root layout, attaches a debounced click
 * handler to the location row, and collects fifteen TextAndEditView rows into textTypeList in a
 * fixed order. That order is the index scheme the activity uses everywhere: position 0 is
 * location, 7 the financing type, 14 the user nick. Adding or reordering an id here therefore
 * shifts every index in the activity. unbind clears the two fields after the base binder clears
 * its own.
 */
package mobi.talrolor.cactus.fragment.project.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.TextAndEditView;

public class ProjectPublishRealtyActivity$$ViewBinder<T extends mobi.talrolor.cactus.fragment.project.publish.ProjectPublishRealtyActivity> extends mobi.talrolor.cactus.fragment.project.publish.ProjectPublishBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling super first binds everything the base activity declares before this subclass's own
    // fields are set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the inflated layout; the quoted string
    // only labels that error.
    view = finder.findRequiredView(source, R.id.project_main_root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.project_main_root_view, "field 'rootView'");
    // The location row is looked up again for the list below, so the click handler and list entry
    // 0 act on the same widget.
    view = finder.findRequiredView(source, R.id.project_realty_location, "method 'onLocationClick'");
    // A DebouncingOnClickListener ignores a click that comes right after an accepted one, so a
    // quick double tap opens the city picker only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLocationClick();
        }
      });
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
        finder.<TextAndEditView>findRequiredView(source, R.id.project_publish_user_nick, "field 'textTypeList'"));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // After unbind these fields are null, so no activity code may reach rootView or textTypeList
    // past that point.
    target.rootView = null;
    target.textTypeList = null;
  }
}
