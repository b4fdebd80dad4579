/*
 * Displays the images whose URIs come in the "imageUris" extra, one per page, starting at the
 * "position" extra, with a "current/total" label. PhotoAdapter builds a fresh ImageView per page,
 * loads it through the shared ImageLoader and removes it when the pager drops the page. Each page
 * change updates the label via showIndex. jumpScanPhotoActivity packs both extras and starts the
 * screen.
 */
package mobi.talrolor.cactus.fragment.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;

/**
 * Full-screen pager over image URIs ("file://" or http), opened at a position; a tap closes it.
 */
public class ScanPhotoActivity extends BaseActivity {

    @Bind(R.id.scan_photo_pager)
    ViewPager pager;
    @Bind(R.id.scan_photo_index)
    TextView indexText;

    private String[] imageUris;

    @Override
    public void initContentView() {
        // Hides the status bar; the flag is set before the content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scan_photo);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        imageUris = getIntent().getStringArrayExtra("imageUris");
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Position defaults to 0 when the extra is absent.
        pager.setCurrentItem(position);
        // Called directly because the page listener only reports changes, so opening on page 0
        // would otherwise leave the label blank.
        showIndex(position);
    }

    private void showIndex(int position) {
        // One-based for display: position 0 of 5 images shows "1/5".
        indexText.setText((position + 1) + "/" + imageUris.length);
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUris.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own ImageView, which instantiateItem returns as the page
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(context);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image closes the whole viewer.
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(imageUris[position], image,
                    MobiAppInfos.ImageLoaderOptions.getItemImageOptions());
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView from instantiateItem, so it is removed directly.
            container.removeView((View) object);
        }
    }

    public static void jumpScanPhotoActivity(BaseActivity activity, String[] imageUris, int position) {
        Intent intent = new Intent(activity, ScanPhotoActivity.class);
        intent.putExtra("imageUris", imageUris);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
