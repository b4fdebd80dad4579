/*
 * Holds one lazily built set of image-loader sizes, computed from the screen width and the heap
 * limit, plus builders of display options that all turn on memory and disk caching.
 */
package mobi.talrolor.cactus.app;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import mobi.talrolor.cactus.R;

/**
 * App-wide settings of the image loader.
 */
public class MobiAppInfos {

    /** Display options, and the loader's sizes as getImageOptions gives them. */
    public static class ImageLoaderOptions {
        /** Largest width and height of a decoded image kept in memory (px). */
        public int imageWidth;
        /**
         * Number of loader threads; getImageOptions always sets it to 3.
         */
        public int imageThreadCount;
        /** Memory cache size (bytes). */
        public int imageMemoryCacheSize;

        /**
         * Built from the first caller's Context; later calls return the same object whatever
         * Context they pass.
         */
        private static ImageLoaderOptions imageOptions;

        public static synchronized ImageLoaderOptions getImageOptions(Context context) {
            if (imageOptions == null) {
                imageOptions = new ImageLoaderOptions();
                imageOptions.imageWidth = context.getResources().getDisplayMetrics().widthPixels;
                imageOptions.imageThreadCount = 3;
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // An eighth of the app's heap limit: a memory class of 64 MB gives 64 * 1024 *
                // 1024 / 8 = 8388608 bytes.
                imageOptions.imageMemoryCacheSize = am.getMemoryClass() * 1024 * 1024 / 8;
            }
            return imageOptions;
        }

        private static DisplayImageOptions.Builder cached() {
            // RGB_565 stores two bytes per pixel and drops alpha, halving memory use compared with
            // ARGB_8888.
            return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565);
        }

        public static DisplayImageOptions getAvatarOptions() {
            // The default avatar stands in while loading, for an empty URI and on failure.
            return cached().showImageOnLoading(R.mipmap.default_avatar)
                    .showImageForEmptyUri(R.mipmap.default_avatar)
                    .showImageOnFail(R.mipmap.default_avatar).build();
        }

        public static DisplayImageOptions getItemImageOptions() {
            return cached().build();
        }

        public static DisplayImageOptions getHomeImageOptions() {
            return cached().considerExifParams(true).build();
        }
    }
}
