/*
 * Connects the realty screening fragment's three FlowRadioGroup fields (process, source and area)
 * to views found by id in the source, and clears them on unbind. Each lookup is required, so a
 * layout lacking one of these ids fails during bind instead of leaving a null field that
 * getRealtyParams would later dereference.
 */
package mobi.talrolor.cactus.fragment.project.screen;

import android.view.View;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class ProjectScreenRealtyFragment$$ViewBinder<T extends mobi.talrolor.cactus.fragment.project.screen.ProjectScreenRealtyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.screen_process_group, "field 'processGroup'");
    target.processGroup = finder.castView(view, R.id.screen_process_group, "field 'processGroup'");
    view = finder.findRequiredView(source, R.id.screen_source_group, "field 'sourceRadioGroup'");
    target.sourceRadioGroup = finder.castView(view, R.id.screen_source_group, "field 'sourceRadioGroup'");
    view = finder.findRequiredView(source, R.id.screen_area_group, "field 'areaRadioGroup'");
    target.areaRadioGroup = finder.castView(view, R.id.screen_area_group, "field 'areaRadioGroup'");
  }

  @Override public void unbind(T target) {
    target.processGroup = null;
    target.sourceRadioGroup = null;
    target.areaRadioGroup = null;
  }
}
