/*
 * Connects the infrastructure screening fragment's four FlowRadioGroup fields (process, source,
 * risk and guarantee) to views found by id in the given source, and sets them back to null on
 * unbind. Each lookup uses findRequiredView, so a layout missing any of the four ids fails during
 * bind instead of leaving a null field that getInfrasParams would later read.
 */
package mobi.talrolor.cactus.fragment.project.screen;

import android.view.View;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class ProjectScreenInfrasFragment$$ViewBinder<T extends mobi.talrolor.cactus.fragment.project.screen.ProjectScreenInfrasFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds the view first and then casts it to the field's declared type; the
    // quoted text names the field in any failure message.
    view = finder.findRequiredView(source, R.id.screen_process_group, "field 'processGroup'");
    target.processGroup = finder.castView(view, R.id.screen_process_group, "field 'processGroup'");
    view = finder.findRequiredView(source, R.id.screen_source_group, "field 'sourceRadioGroup'");
    target.sourceRadioGroup = finder.castView(view, R.id.screen_source_group, "field 'sourceRadioGroup'");
    view = finder.findRequiredView(source, R.id.screen_risk_group, "field 'riskRadioGroup'");
    target.riskRadioGroup = finder.castView(view, R.id.screen_risk_group, "field 'riskRadioGroup'");
    view = finder.findRequiredView(source, R.id.screen_govern_group, "field 'governRadioGroup'");
    target.governRadioGroup = finder.castView(view, R.id.screen_govern_group, "field 'governRadioGroup'");
  }

  @Override public void unbind(T target) {
    target.processGroup = null;
    target.sourceRadioGroup = null;
    target.riskRadioGroup = null;
    target.governRadioGroup = null;
  }
}
