package mobi.talrolor.cactus.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local image files off the UI thread, scaled down to the screen width, and keeps them in a memory cache.
 */
public class NativeImageLoader {
    private static NativeImageLoader instance;

    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService pool = Executors.newFixedThreadPool(1);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int maxSize;

    private NativeImageLoader(Context context) {
        maxSize = context.getResources().getDisplayMetrics().widthPixels;
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static synchronized NativeImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new NativeImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** Calls back with the bitmap: at once when cached, else on the UI thread once loaded (then returns null). */
    public Bitmap loadNativeImage(final String path, final NativeImageCallBack callBack) {
        Bitmap bitmap = memoryCache.get(path);
        if (bitmap != null) {
            callBack.onImageLoader(bitmap, path);
            return bitmap;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = decode(path);
                if (loaded != null) {
                    memoryCache.put(path, loaded);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onImageLoader(loaded, path);
                    }
                });
            }
        });
        return null;
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxSize || options.outHeight / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }
}
