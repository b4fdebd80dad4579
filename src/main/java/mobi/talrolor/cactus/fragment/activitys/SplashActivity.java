/*
 * Shows a four-page guide of full-screen images, with a start button that appears only on the last
 * page. Each page image is taken from either the MIUI set or the default set, and the images are
 * handed to the pager. The page listener shows, animates or fades the button as the user reaches
 * or leaves the last page. Tapping the button there closes the guide; before closing, it opens the
 * login screen with an "isFromSplash" extra, unless the launching Intent set isSkipToLogin to
 * false. On destroy, each page image is released through CommonUtil.
 */
package mobi.talrolor.cactus.fragment.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;
import mobi.talrolor.cactus.widget.imageviewpager.ImageViewPager;
import mobi.lorvitro.library.utils.AppVersionUtil;
import mobi.lorvitro.library.utils.CommonUtil;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.splash_img_start)
    ImageView imgStart;
    @Bind(R.id.splash_viewpager)
    ImageViewPager  pager;
    /**
     * Page views in display order. Their count becomes viewSize, which sets the bound for every
     * last-page check.
     */
    private ArrayList<View> views = new ArrayList<View>();

    private int viewSize;
    private boolean isSkipToLogin;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_splash_layout);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Defaults to true, so a launch without the extra still goes on to the login screen.
        isSkipToLogin = getIntent().getBooleanExtra("isSkipToLogin", true);


        pager.setOnPagerChangeListener(onPageChangeListener);

        ImageView iv1 = new ImageView(this);
        // MIUI devices get their own artwork. The four blocks below differ only in the image
        // resource and its index.
        if (AppVersionUtil.isMIUI()) {
            iv1.setImageResource(R.mipmap.xiaomi_guidance_bg_1);
        } else {
            iv1.setImageResource(R.mipmap.guidance_bg_1);
        }
        iv1.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ImageView iv2 = new ImageView(this);
        if (AppVersionUtil.isMIUI()) {
            iv2.setImageResource(R.mipmap.xiaomi_guidance_bg_2);
        } else {
            iv2.setImageResource(R.mipmap.guidance_bg_2);
        }
        iv2.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ImageView iv3 = new ImageView(this);
        if (AppVersionUtil.isMIUI()) {
            iv3.setImageResource(R.mipmap.xiaomi_guidance_bg_3);
        } else {
            iv3.setImageResource(R.mipmap.guidance_bg_3);
        }
        iv3.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ImageView iv4 = new ImageView(this);
        if (AppVersionUtil.isMIUI()) {
            iv4.setImageResource(R.mipmap.xiaomi_guidance_bg_4);
        } else {
            iv4.setImageResource(R.mipmap.guidance_bg_4);
        }
        iv4.setScaleType(ImageView.ScaleType.FIT_CENTER);

        views.add(iv1);
        views.add(iv2);
        views.add(iv3);
        views.add(iv4);

        // Recorded once here. With four pages, viewSize - 1 = 3 is the index that the listener,
        // itemChangeChecked and onStartClick all treat as the last page.
        viewSize = views.size();
        pager.setViewPagerViews(views);

    }

    @OnClick(R.id.splash_img_start)
    void onStartClick() {
        // Acts only on the last page, item 3 of 4, and ignores taps on any other page. finish runs
        // whether or not login is opened, so with isSkipToLogin false the guide simply closes back
        // to its caller.
        if ((viewSize - 1) == pager.getCurrentItem()) {
            if (isSkipToLogin) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.putExtra("isFromSplash", true);
                startActivity(intent);
            }
            finish();
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            // Landing on the last page shows the button with its drop-in animation. Leaving that
            // page hides the button at once.
            if (index == viewSize - 1) {
                imgStart.setVisibility(View.VISIBLE);
                createAppearAnimation(imgStart);
            } else {
                imgStart.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A zero offset means the pager rests exactly on a page, so there is nothing to fade.
            if (positionOffset != 0) {
                int leftIndex = 0;
                int rightIndex = 0;
                // If position equals the current item, the drag reveals the page to its right,
                // giving the pair (current, current+1). Otherwise the visible pair is (current-1,
                // current).
                if (position == pager.getCurrentItem()) {
                    leftIndex = pager.getCurrentItem();
                    rightIndex = pager.getCurrentItem() + 1;
                } else {
                    leftIndex = pager.getCurrentItem() - 1;
                    rightIndex = pager.getCurrentItem();
                }
                // Fading is driven only while the last page is current. For example, at current 3,
                // dragging back gives the pair (2, 3), and its offset is passed on.
                if (pager.getCurrentItem() == (viewSize - 1)) {
                    itemChangeChecked(leftIndex, rightIndex, positionOffset);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 功能描述：滑动时根据偏移量设置开始按钮的透明度
     *
     * @param leftIndex      左侧页面下标
     * @param rightIndex     右侧页面下标
     * @param positionOffset 滑动偏移量
     */
    public void itemChangeChecked(int leftIndex, int rightIndex, float positionOffset) {
        // A pair that reaches outside 0..viewSize-1, such as (3, 4) on the last page, leaves the
        // alpha unchanged.
        if (leftIndex < 0 || leftIndex >= viewSize || rightIndex < 0 || rightIndex >= viewSize) {
            return;
        }
        // The raw offset becomes the alpha. With the pair (2, 3) and an offset of 0.7, the button
        // is at 70% opacity, and it fades toward 0 as page 2 takes over the screen.
        imgStart.setAlpha(positionOffset);
    }

    /**
     * 功能描述：创建一个内容的出现动画
     *
     * @param view 执行动画的控件
     */
    private void createAppearAnimation(final ImageView view) {
        // 创建出现动画，从上方略微下移并淡入
        AnimationSet set = new AnimationSet(true);
        // Slides from a tenth of the view's own height above its place down to its place while
        // fading in from half opacity, both over 500 ms. Because fillAfter is false, the animation
        // leaves no transform behind once it ends.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(500);
        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
        alpha.setDuration(500);
        set.setDuration(500);
        set.setFillAfter(false);
        set.addAnimation(alpha);
        set.addAnimation(translate);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The button is not clickable while it moves and becomes clickable again at the
                // end, so a tap during the animation cannot close the guide.
                view.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setClickable(true);
            }
        });
        view.startAnimation(set);
    }

    /**
     * VIEW控件和适配器资源引用释放
     */
    private void releaseResource() {
        // A null or empty list returns without doing anything.
        if (null == views || views.size() == 0) {
            return;
        }
        for (View view : views) {
            if (view instanceof ImageView) {
                CommonUtil.releaseAndRecycleImageView((ImageView) view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResource();
    }

    public static void jumpSplashActivity(Activity activity, boolean isSkipToLogin) {
        // This is the flag that initView reads. false means the guide closes without opening the
        // login screen.
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("isSkipToLogin", isSkipToLogin);
        activity.startActivity(intent);
    }
}
