/*
 * Converts between dp and pixels using the system display metrics, not the app's.
 */
package mobi.lorvitro.library.utils;

import android.content.res.Resources;

/**
 * Pixel conversions on the system display metrics.
 */
public class PixelUtil {

    public static int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel. At density 1.5, 3 dp gives 4.5 + 0.5, which is 5
        // px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
