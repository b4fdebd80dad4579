package mobi.talrolor.cactus.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.AdvListReturn;
import mobi.talrolor.cactus.widget.imageviewpager.ImageViewPager;

/**
 * Ad banner: one page per ad with its picture, a row of dots, and a move to the next page every
 * few seconds while it is on screen. A tap on a page reports that page's ad.
 */
public class Kanner extends FrameLayout {

    public interface OnItemClickListener {
        void click(View v, AdvListReturn.ProjectAdv projectAdv);
    }

    private static final long INTERVAL = 4000;
    private final ImageViewPager pager;
    private final LinearLayout dots;
    private final List<AdvListReturn.ProjectAdv> ads = new ArrayList<AdvListReturn.ProjectAdv>();
    private OnItemClickListener onItemClickListener;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (ads.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % ads.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public Kanner(Context context) {
        this(context, null);
    }

    public Kanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ImageViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Rebuilds the pages and dots; a null list shows none. */
    public void setTopEntities(List<AdvListReturn.ProjectAdv> entities) {
        removeCallbacks(advance);
        ads.clear();
        if (entities != null) {
            ads.addAll(entities);
        }
        final List<View> pages = new ArrayList<View>();
        dots.removeAllViews();
        for (int i = 0; i < ads.size(); i++) {
            final AdvListReturn.ProjectAdv ad = ads.get(i);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(ad.getAd_img(), image, MobiAppInfos.ImageLoaderOptions.getHomeImageOptions());
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.click(v, ad);
                    }
                }
            });
            pages.add(image);
            View dot = new View(getContext());
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(7), dp(7));
            dlp.leftMargin = dlp.rightMargin = dp(3);
            dots.addView(dot, dlp);
        }
        pager.setViewPagerViews(pages);
        markDot(0);
        if (getWindowToken() != null) {
            postDelayed(advance, INTERVAL);
        }
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackgroundDrawable(shape);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(advance);
        postDelayed(advance, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
