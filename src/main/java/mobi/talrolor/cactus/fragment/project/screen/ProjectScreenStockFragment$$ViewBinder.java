/*
 * Binds ProjectScreenStockFragment's two FlowRadioGroup fields, processGroup and sourceRadioGroup,
 * to their view ids. bind finds each required view in the source and casts it into its field;
 * unbind sets both back to null so the fragment holds no views after its layout goes.
 */
package mobi.talrolor.cactus.fragment.project.screen;

import android.view.View;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class ProjectScreenStockFragment$$ViewBinder<T extends mobi.talrolor.cactus.fragment.project.screen.ProjectScreenStockFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.screen_process_group, "field 'processGroup'");
    target.processGroup = finder.castView(view, R.id.screen_process_group, "field 'processGroup'");
    view = finder.findRequiredView(source, R.id.screen_source_group, "field 'sourceRadioGroup'");
    target.sourceRadioGroup = finder.castView(view, R.id.screen_source_group, "field 'sourceRadioGroup'");
  }

  @Override public void unbind(T target) {
    target.processGroup = null;
    target.sourceRadioGroup = null;
  }
}
