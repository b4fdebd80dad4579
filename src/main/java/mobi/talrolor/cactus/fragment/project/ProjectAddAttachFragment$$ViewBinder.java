/*
 * Wires the fragment's annotated view fields and handlers onto its inflated layout. bind looks up
 * each required view by id from source, casts it into the matching target field, and attaches
 * listeners that forward events to the fragment's package-private methods. unbind clears the view
 * fields afterwards so the fragment no longer holds the views. Every lookup is required, so a
 * layout lacking any of these ids fails at bind time rather than later.
 */
package mobi.talrolor.cactus.fragment.project;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.HorizontalListView;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuListView;

public class ProjectAddAttachFragment$$ViewBinder<T extends ProjectAddAttachFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.project_attach_action_layout, "field 'addAttachLayout'");
    target.addAttachLayout = finder.<LinearLayout>castView(view, R.id.project_attach_action_layout, "field 'addAttachLayout'");
    // The same view serves as a field and as the item-click source, and only the clicked position
    // is forwarded to onPicsItemClick.
    view = finder.findRequiredView(source, R.id.attach_lv_pics, "field 'photoListView' and method 'onPicsItemClick'");
    target.photoListView = finder.<HorizontalListView>castView(view, R.id.attach_lv_pics, "field 'photoListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onPicsItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.attach_lv_voices, "field 'audioListView'");
    target.audioListView = finder.<SwipeMenuListView>castView(view, R.id.attach_lv_voices, "field 'audioListView'");
    view = finder.findRequiredView(source, R.id.attach_picture_action, "method 'onGetPictureClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap opens the photo
    // picker once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGetPictureClick();
        }
      });
    view = finder.findRequiredView(source, R.id.attach_recording_action, "method 'onRecordingTouch'");
    // The boolean the fragment returns decides whether the record button consumes the gesture.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return target.onRecordingTouch(p0, p1);
        }
      });
    // List order matters: index 0 is the no-photos text and index 1 the no-voice text, which
    // initViewVisible relies on.
    target.noAttachTextList = ButterKnife.Finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.project_tv_no_pics, "field 'noAttachTextList'"), 
      finder.<TextView>findRequiredView(source, R.id.project_tv_no_voice, "field 'noAttachTextList'")
    );
  }

  /**
   * Only the fields are cleared; the listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.addAttachLayout = null;
    target.photoListView = null;
    target.audioListView = null;
    target.noAttachTextList = null;
  }
}
