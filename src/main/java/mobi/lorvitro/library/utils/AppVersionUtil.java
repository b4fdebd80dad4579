/*
 * Static checks on the running system built from android.os.Build fields and the system build.prop
 * file. isNotificationTransparent logs a dump of Build fields, then returns true if any of three
 * system checks matches. The build.prop check reads and parses the file again on every call.
 */
package mobi.lorvitro.library.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class AppVersionUtil {

	private static final String TAG = "AppVersionUtils";
	public static final int VERSION_KITKAT = Build.VERSION_CODES.KITKAT;

	/**
	 * Returns Build.VERSION.SDK_INT; 0 is only the starting value.
	 */
	private static int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {

		}
		return version;
	}

	/**
	 * True when the API level is at least KITKAT (19). For example, 21 gives true and 18 gives
	 * false.
	 */
	public static boolean isVersionUpKitkat() {
		int version = getAndroidSDKVersion();
		if (version != 0 && version >= VERSION_KITKAT) {
			return true;
		}
		return false;
	}
	
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	public static boolean isMIUI() {
		try {
			final Properties properties = new Properties();
			// Environment.getRootDirectory() is the system partition, so this reads its
			// build.prop. Try-with-resources closes the stream even if load fails.
			try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
				properties.load(in);
			}
			String versionName = properties.getProperty(KEY_MIUI_VERSION_NAME, null);
			// Substring match on the property value: one containing "V6" passes, while "V8" does
			// not. A missing property, or a file that cannot be opened or read, gives false.
			if (versionName != null&&(versionName.contains("V5")||versionName.contains("V6")||versionName.contains("V7"))) {
				Logger.v("versionName=" + versionName);
				return true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isFlyme() {
		// Needs both an exact brand match and the fixed text inside Build.DISPLAY.
		return "Meizu".equals(Build.BRAND) && Build.DISPLAY.contains("Flyme OS 4");
	}

	public static boolean isSmartisan() {
		return "smartisan".equals(Build.BRAND);
	}
	/**
	 * The concatenated string only feeds the log; the result comes from the three checks, which
	 * are evaluated left to right and stop at the first true.
	 */
	public static boolean isNotificationTransparent() {
		String value = "";
		value += "Product: " + Build.PRODUCT;
		value += "\n, CPU_ABI: " + Build.CPU_ABI;
		value += "\n, TAGS: " + Build.TAGS;
		value += "\n, VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
		value += "\n, MODEL: " + Build.MODEL;
		value += "\n, SDK: " + Build.VERSION.SDK;
		value += "\n, VERSION.RELEASE: " + Build.VERSION.RELEASE;
		value += "\n, DEVICE: " + Build.DEVICE;
		value += "\n, DISPLAY: " + Build.DISPLAY;
		value += "\n, BRAND: " + Build.BRAND;
		value += "\n, BOARD: " + Build.BOARD;
		value += "\n, FINGERPRINT: " + Build.FINGERPRINT;
		value += "\n, ID: " + Build.ID;
		value += "\n, MANUFACTURER: " + Build.MANUFACTURER;
		value += "\n, USER: " + Build.USER;
		Logger.v(value);
		return isMIUI() || isFlyme() || isSmartisan();
	}
}
