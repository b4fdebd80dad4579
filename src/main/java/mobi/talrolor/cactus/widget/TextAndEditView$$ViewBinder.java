/*
 * Binds TextAndEditView's child views to its fields: bind looks up each id in source, casts it to
 * the field's type and assigns it, and unbind sets the same fields back to null.
 */
package mobi.talrolor.cactus.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class TextAndEditView$$ViewBinder<T extends mobi.talrolor.cactus.widget.TextAndEditView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout; the quoted string
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.project_publish_edit, "field 'itemEdit'");
    target.itemEdit = finder.castView(view, R.id.project_publish_edit, "field 'itemEdit'");
    view = finder.findRequiredView(source, R.id.project_publish_layout_container, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.project_publish_layout_container, "field 'containerLayout'");
    view = finder.findRequiredView(source, R.id.project_publish_layout_info, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.project_publish_layout_info, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.project_publish_layout_edit, "field 'editLayout'");
    target.editLayout = finder.castView(view, R.id.project_publish_layout_edit, "field 'editLayout'");
    view = finder.findRequiredView(source, R.id.project_publish_arrow, "field 'arrowImg'");
    target.arrowImg = finder.castView(view, R.id.project_publish_arrow, "field 'arrowImg'");
    view = finder.findRequiredView(source, R.id.item_divide_line, "field 'lineView'");
    // lineView is declared as a plain View, so it is assigned without a cast.
    target.lineView = view;
    // The list order fixes the indices TextAndEditView reads by position: 0 title, 1 info, 2 unit.
    // Reordering these ids changes which text each index shows.
    target.textList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.project_publish_text, "field 'textList'"), 
        finder.<TextView>findRequiredView(source, R.id.project_publish_info, "field 'textList'"), 
        finder.<TextView>findRequiredView(source, R.id.project_publish_edit_unit, "field 'textList'"));
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above, so the target no longer holds references to its views.
    target.itemEdit = null;
    target.containerLayout = null;
    target.infoLayout = null;
    target.editLayout = null;
    target.arrowImg = null;
    target.lineView = null;
    target.textList = null;
  }
}
