/*
 * Attaches ScanPhotoActivity's ViewPager and position label to their ids for ButterKnife: bind
 * looks up each required view and casts it into its field, stopping if one is missing, and unbind
 * clears both fields.
 */
package mobi.talrolor.cactus.fragment.photo;

import android.view.View;

import butterknife.ButterKnife;

import mobi.talrolor.cactus.R;

public class ScanPhotoActivity$$ViewBinder<T extends ScanPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scan_photo_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.scan_photo_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.scan_photo_index, "field 'indexText'");
    target.indexText = finder.castView(view, R.id.scan_photo_index, "field 'indexText'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.indexText = null;
  }
}
