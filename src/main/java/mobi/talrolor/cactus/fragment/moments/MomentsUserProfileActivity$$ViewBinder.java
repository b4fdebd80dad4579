/*
 * Binds MomentsUserProfileActivity's avatar, two buttons and seven text views, and routes clicks
 * on the add, send and mobile views to the activity's handlers through DebouncingOnClickListener.
 * The seven text views go into textList in a fixed order (name, company, signature, position,
 * address, mobile, email), and the activity indexes the list by that order. unbind nulls the view
 * fields but leaves the click listeners attached.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;
import mobi.lorvitro.library.widget.CircleImageView;

public class MomentsUserProfileActivity$$ViewBinder<T extends MomentsUserProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_img_avatar, "field 'avatar_img'");
    target.avatar_img = finder.<CircleImageView>castView(view, R.id.user_img_avatar, "field 'avatar_img'");
    // The view found here both fills addUserButton and receives the listener, so the field and the
    // handler refer to one view.
    view = finder.findRequiredView(source, R.id.user_btn_add, "field 'addUserButton' and method 'onAddUserClick'");
    target.addUserButton = finder.<Button>castView(view, R.id.user_btn_add, "field 'addUserButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddUserClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'sendMsgButton' and method 'onSendMsgClick'");
    target.sendMsgButton = finder.<Button>castView(view, R.id.btn_send_msg, "field 'sendMsgButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMsgClick();
      }
    });
    // This view gets only a listener and no field keeps it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.user_profile_activity_mobile, "method 'onMobilecallClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobilecallClick();
      }
    });
    // Position 5 is user_mobile and position 6 is user_email, the two that initUserData masks for
    // viewers whose auth status is not 4.
    target.textList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.user_name, "field 'textList'"), 
        finder.<TextView>findRequiredView(source, R.id.user_company, "field 'textList'"), 
        finder.<TextView>findRequiredView(source, R.id.user_signature, "field 'textList'"), 
        finder.<TextView>findRequiredView(source, R.id.user_position, "field 'textList'"), 
        finder.<TextView>findRequiredView(source, R.id.user_address, "field 'textList'"), 
        finder.<TextView>findRequiredView(source, R.id.user_mobile, "field 'textList'"), 
        finder.<TextView>findRequiredView(source, R.id.user_email, "field 'textList'"));
  }

  @Override
  public void unbind(T target) {
    target.avatar_img = null;
    target.addUserButton = null;
    target.sendMsgButton = null;
    target.textList = null;
  }
}
