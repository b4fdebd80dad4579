/*
 * Binds the start button and the image pager of a SplashActivity from its layout, routes clicks on
 * the button to onStartClick, and clears both fields on unbind.
 */
package mobi.talrolor.cactus.fragment.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.imageviewpager.ImageViewPager;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_img_start, "field 'imgStart' and method 'onStartClick'");
    target.imgStart = finder.castView(view, R.id.splash_img_start, "field 'imgStart'");
    // The debouncing listener ignores a click that arrives right on the heels of another, so a
    // quick double tap reaches onStartClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartClick();
      }
    });
    view = finder.findRequiredView(source, R.id.splash_viewpager, "field 'pager'");
    target.pager = finder.castView(view, R.id.splash_viewpager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.imgStart = null;
    target.pager = null;
  }
}
