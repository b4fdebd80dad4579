/*
 * Binds KnowledgeFragment's avatar image, tab strip and view pager, and wires two click handlers.
 * Avatar taps call btnAvatarClick with the tapped view cast to ImageView. The search label is used
 * only for its click listener, so it gets no field. unbind clears the three stored fields.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;

public class KnowledgeFragment$$ViewBinder<T extends KnowledgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'avatarImg' and method 'btnAvatarClick'");
    target.avatarImg = finder.castView(view, R.id.civ_avatar, "field 'avatarImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam casts the clicked view to ImageView to match btnAvatarClick's parameter type,
        // and names that method in its error message if the cast fails.
        target.btnAvatarClick(
          finder.<ImageView>castParam(p0, "doClick", 0, "btnAvatarClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // This view is looked up only to attach the listener; it is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSearchClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
