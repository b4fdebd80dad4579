/*
 * Holds one process-wide Volley RequestQueue built over an OkHttp-based stack, plus a lazily
 * created ImageLoader backed by an LruBitmapCache. The singleton is made either by init with a
 * given context or, on the first getInstance call, from the current activity. Network requests and
 * image loads share the same queue, and tags let cancelAll drop requests in groups.
 */
package mobi.lorvitro.library.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.squareup.okhttp.OkHttpClient;

import mobi.lorvitro.library.AppManager;

/**
 * <p>功能描述：Volley管理类</p>
 */
public class RequestManager {

    private RequestQueue mRequestQueue;
    private static RequestManager requestManager;
    private ImageLoader mImageLoader;
    private LruBitmapCache mLruBitmapCache;

    /**
     * The constructor builds the queue at once, so mRequestQueue is set from here on and the
     * no-argument getter can return it unchecked.
     */
    public RequestManager(Context context) {
        mRequestQueue = getRequestQueue(context);
    }

    public static synchronized RequestManager getInstance() {
        if (requestManager == null) {
            Activity context = AppManager.getAppManager().currentActivity();
            requestManager = new RequestManager(context);
        }

        return requestManager;
    }


    /**
     * Calling this before any getInstance lets the queue be built from the supplied context; once
     * an instance exists it does nothing.
     */
    public static void init(Context context) {
        if (requestManager == null) {
            requestManager = new RequestManager(context);
        }

    }

    public RequestQueue getRequestQueue(Context mContext) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext, new OkHttpStack(new OkHttpClient()));
        }

        return mRequestQueue;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public void addRequest(Request<?> request, Object tag) {
        // A null tag leaves the request untagged, so cancelAll cannot target it.
        if (tag != null) {
            request.setTag(tag);
        }

        getRequestQueue().add(request);
    }

    public void cancelAll(Object tag) {
        getRequestQueue().cancelAll(tag);
    }

    //---------------------------ImageLoader-------------------------------//

    /**
     * @param url      图片url
     * @param mImage   图片控件
     * @param defImage 默认图id
     */
    public void display(String url, final ImageView mImage, final int defImage) {
        // An empty or null URL does nothing, leaving whatever the view already shows.
        if (!TextUtils.isEmpty(url)) {
            if (mImageLoader == null) {
                mImageLoader = getVolleyImageLoader();
            }

            // defImage serves both as the placeholder while loading and as the image shown on
            // error.
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(mImage, defImage, defImage);
            mImageLoader.get(url, imageListener);
        }
    }

    public ImageLoader getVolleyImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), getVolleyImageCache());
        }
        return mImageLoader;
    }

    private LruBitmapCache getVolleyImageCache() {
        if (mLruBitmapCache == null) {
            Activity context = AppManager.getAppManager().currentActivity();
            mLruBitmapCache = new LruBitmapCache(context);
        }
        return mLruBitmapCache;
    }

}
