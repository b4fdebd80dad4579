/*
 * Shows a full-screen, dimmed popup with the latest version number and update notes, and runs an
 * APK download through UpdateManager, with itself registered as the download listener. When the
 * data's update flag is 2, the action buttons are hidden and the download starts from the
 * constructor; otherwise startDownloadAPK has to be called from outside. Each download callback
 * clears the static UpdateManager.isUpdating flag. Success and cancel are handed to the caller by
 * tagging the cancel button and clicking it, while an error resets the progress area for another
 * attempt.
 */
package mobi.talrolor.cactus.widget.custompopwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.CheckVersionReturn;
import mobi.lorvitro.library.http.UpdateManager;

/**
 * 检测版本popwin
 */

public class CheckVersionPopwin extends PopupWindow implements UpdateManager.DownloadListener {
	private boolean focusable = false;
	private Activity context;
	private CheckVersionReturn checkVersionReturn;
	private View view;
	private UpdateManager manager;

	public CheckVersionPopwin(Activity context, CheckVersionReturn checkVersionReturn, boolean focusable) {
		super(context.getApplicationContext());
		this.focusable = focusable;
		this.context = context;
		this.checkVersionReturn = checkVersionReturn;

		// Inflated with a null root, so the MATCH_PARENT size set below on the window decides the
		// layout's extent.
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwin_checkversion, null);

		((TextView)view.findViewById(R.id.checkversion_title)).append(checkVersionReturn.getData().getLatestVersion());
		((TextView)view.findViewById(R.id.checkversion_text)).setText(checkVersionReturn.getData().getUpdateDescription());

		setContentView(view);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(focusable);
		setAnimationStyle(R.style.PopwinAnim);
		// ARGB colour with alpha 0xB0, a translucent black that dims whatever lies behind the
		// popup.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);

		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (focusable) {
					if (event.getAction() == MotionEvent.ACTION_UP) {

					}
				}
				// Returning true consumes every touch that reaches the content view, so taps on
				// the dimmed area do not pass through.
				return true;
			}
		});

		if(checkVersionReturn.getData().getIsUpdateNeeded() == 2){
			// 强制更新
			view.findViewById(R.id.checkverion_action_layout).setVisibility(View.GONE);
			startDownloadAPK();// 进入下载
		}
	}

	/**
	 * Both buttons share one listener, so the caller tells them apart by view id and reads the
	 * cancel button's tag: "cancel" or "success" when a download callback clicked it, and whatever
	 * tag it already held on a real tap.
	 */
	public void setOnClickListener(View.OnClickListener clickListener){
		view.findViewById(R.id.checkversion_sure).setOnClickListener(clickListener);
		view.findViewById(R.id.checkversion_cancel).setOnClickListener(clickListener);
	}

	/**
	 * 开始下载apk
	 */
	public void startDownloadAPK() {
		// Raised before the download begins; it is lowered again only in one of the three listener
		// callbacks.
		UpdateManager.isUpdating = true;

		// 构造软件下载对象
		manager = new UpdateManager(context, checkVersionReturn.getData().getLatestVersionUrl());
		// 设置进度文本
		manager.setProgressTextView((TextView) view.findViewById(R.id.checkversion_tv_progress));

		// Registered before downloadApk so that no outcome can be reported before this listener is
		// attached.
		manager.setDownLoadListener(this);
		manager.downloadApk();

		view.findViewById(R.id.checkversion_re_progress).setVisibility(View.VISIBLE);
	}

	public void stopDownloadAPK(){
		// Nulling the manager makes a second call a no-op and lets a later startDownloadAPK build
		// a fresh manager.
		if (manager != null) {
			manager.downloadStop();
			manager = null;
		}
	}

	@Override
	public void onDownloadCancel() {
		UpdateManager.isUpdating = false;
		view.findViewById(R.id.checkversion_cancel).setTag("cancel");
		view.findViewById(R.id.checkversion_cancel).performClick();
	}

	@Override
	public void onDownloadError() {
		UpdateManager.isUpdating = false;
		// Stops and drops the manager, so the retry button can start a new download from scratch.
		stopDownloadAPK();

		((Button)view.findViewById(R.id.checkversion_sure)).setText("再试一次");

		((TextView) view.findViewById(R.id.checkversion_tv_progress)).setText("...");

		view.findViewById(R.id.checkversion_re_progress).setVisibility(View.GONE);
	}

	@Override
	public void onDownloadSuccess() {
		UpdateManager.isUpdating = false;
		// The tag must be set before performClick, because the caller's listener reads it
		// synchronously inside that click.
		view.findViewById(R.id.checkversion_cancel).setTag("success");
		view.findViewById(R.id.checkversion_cancel).performClick();
	}
}
