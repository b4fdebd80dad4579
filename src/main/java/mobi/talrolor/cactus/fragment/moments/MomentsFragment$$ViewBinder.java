/*
 * Connects a MomentsFragment to its layout. The avatar image is stored in avatarImg and the two
 * tab buttons in buttonList. Click listeners on the avatar, both tabs and the invite text call the
 * matching fragment methods. The clicks go through DebouncingOnClickListener, which ignores a
 * click that follows too soon after another, so a quick double tap runs a handler once. unbind
 * sets the two fields back to null.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;
import mobi.lorvitro.library.widget.CircleImageView;

public class MomentsFragment$$ViewBinder<T extends MomentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'avatarImg' and method 'btnAvatarClick'");
    target.avatarImg = finder.castView(view, R.id.civ_avatar, "field 'avatarImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The clicked view is cast to ImageView to match the parameter type of btnAvatarClick.
          target.btnAvatarClick(finder.<ImageView>castParam(p0, "doClick", 0, "btnAvatarClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.btn_tab_recommend, "method 'btnRecommendClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.btnRecommendClick(finder.<Button>castParam(p0, "doClick", 0, "btnRecommendClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.btn_tab_personal, "method 'btnPersonalClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.btnPersonalClick(finder.<Button>castParam(p0, "doClick", 0, "btnPersonalClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.tv_invite, "method 'btnInviteClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.btnInviteClick();
        }
      });
    // The order matters: the fragment uses index 0 for the recommend tab and index 1 for the
    // personal tab.
    target.buttonList = ButterKnife.Finder.listOf(
        finder.<Button>findRequiredView(source, R.id.btn_tab_recommend, "field 'buttonList'"), 
        finder.<Button>findRequiredView(source, R.id.btn_tab_personal, "field 'buttonList'"));
  }

  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.buttonList = null;
  }
}
