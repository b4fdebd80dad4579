package mobi.lorvitro.library.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

	/**
	 * One Toast is reused so a new message replaces the one on screen instead of queueing behind
	 * it; it keeps the application Context of the first caller.
	 */
	private static Toast mToast = null;

	public static void showToast(Context context, String msg) {
		if (StringUtil.isNullOrEmpty(msg))
			return;

		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}

	public static void showToast(Context context, int id) {
		// Resource id 0 is treated as no message.
		if (id == 0)
			return;

		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), id, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(id);
		}
		mToast.show();
	}
}
