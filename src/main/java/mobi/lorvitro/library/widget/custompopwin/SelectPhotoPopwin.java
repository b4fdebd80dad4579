/*
 * Builds a full-width bottom sheet of three stacked text rows inside a PopupWindow. The two action
 * rows share the caller's click listener and are told apart by their tags, while the cancel row
 * closes the popup itself. The constructor only builds and configures the window; the helper
 * button makes each row, and dp turns density-independent sizes into pixels.
 */
package mobi.lorvitro.library.widget.custompopwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.lorvitro.library.R;

/**
 * Bottom sheet offering "take photo" (tag "take_photo") and "pick from album" (tag
 * "pick_photo"); a tap on either hands the button to the listener, which dismisses the popup.
 * Cancel or a touch outside dismisses it.
 */
public class SelectPhotoPopwin extends PopupWindow {

    /** What AddPhotoActivity fetches: a photo or an avatar, from the camera or the gallery. */
    public enum AddType {
        PHOTO_CAMERA, PHOTO_GALLERY, AVATAR_CAMARE, AVATAR_GALLERY
    }

    /**
     * The listener is attached to the two action rows only, and each call passes the tapped row as
     * the View, so getTag() yields that row's tag.
     */
    public SelectPhotoPopwin(Activity activity, View.OnClickListener listener) {
        super(activity);
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFF2F2F2);
        sheet.addView(button(activity, R.string.wid_take_photo, "take_photo", listener));
        sheet.addView(button(activity, R.string.wid_pick_photo, "pick_photo", listener));
        TextView cancel = button(activity, R.string.wid_cancel, "cancel", null);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = dp(activity, 8);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sheet.addView(cancel);

        setContentView(sheet);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events, so the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setAnimationStyle(R.style.style_popwin_select);
    }

    private static TextView button(Activity activity, int text, String tag, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTag(tag);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setTextColor(0xFF333333);
        button.setBackgroundColor(0xFFFFFFFF);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 50));
        // One pixel of bottom margin between rows lets the sheet's background show through as a
        // divider line.
        lp.bottomMargin = 1;
        button.setLayoutParams(lp);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Rounds to the nearest pixel: 50dp at density 2.75 gives 137.5 + 0.5 = 138.
     */
    private static int dp(Activity activity, int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
