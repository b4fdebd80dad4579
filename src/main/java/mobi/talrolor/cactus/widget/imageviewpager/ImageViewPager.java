/*
 * Wraps a caller-built list of page views in a PagerAdapter, so each page is the list's own view.
 * The view is added to the pager when its page is created and removed when the page is destroyed.
 */
package mobi.talrolor.cactus.widget.imageviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager over a fixed list of page views (the guide pages).
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds rather than replaces, so calling it twice leaves both listeners attached.
     */
    public void setOnPagerChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    public void setViewPagerViews(final List<View> views) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself is the page key, which matches the identity test in
                // isViewFromObject. A view still attached to another parent cannot be added here.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
