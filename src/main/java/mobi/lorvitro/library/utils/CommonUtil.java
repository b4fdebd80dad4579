/*
 * Static device and package helpers. The version lookups share getPackageInfo, which turns any
 * lookup failure into null; callers map that to 0 or "". getIpAddress scans the network interfaces
 * and falls back to the loopback text. The other methods wrap single system calls: keyboard
 * hiding, install checks, external storage state and bitmap release.
 */
package mobi.lorvitro.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and package helpers.
 */
public class CommonUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // The flag 0 asks for no extra package details beyond the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns 0 when the lookup failed, so callers cannot tell "unknown" from a real code 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /** First non-loopback IPv4 address of the device, or "127.0.0.1". */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system enumerates them, and the
            // first match wins. IPv6 and loopback addresses are skipped. A null enumeration makes
            // Collections.list throw, which is caught below.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any error is only logged, and the method falls through to the loopback fallback.
            Logger.e(String.valueOf(e));
        }
        return "127.0.0.1";
    }

    public static void hideKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Does nothing when no view has focus, because the keyboard is closed through a focused
        // view's window token.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only NameNotFoundException means "not installed"; any other exception propagates to
            // the caller.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isExistSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Clears the image and recycles its bitmap. */
    public static void releaseAndRecycleImageView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // The view is cleared before the recycle so it can no longer draw the bitmap that is about
        // to be freed.
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Guards against a missing bitmap and against recycling the same bitmap twice.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
