/*
 * Builds and shows, in code, a bottom popup with a title, the given icon beside the message, a
 * send button and a cancel button. Every size comes from pad, 16 dp in pixels, and every text view
 * from the text helper. Send closes the popup and opens the system chooser with a plain-text
 * ACTION_SEND of the message followed by the link; cancel or a touch outside only closes it.
 * getInstance builds a new manager on each call, bound to the given context.
 */
package mobi.talrolor.cactus.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.talrolor.cactus.R;

/**
 * Share popup: shows the message with the app icon; "share" hands the message and the link to
 * the system's share sheet.
 */
public class ShareManager {

    private final Context context;

    private ShareManager(Context context) {
        this.context = context;
    }

    public static ShareManager getInstance(Context context) {
        return new ShareManager(context);
    }

    public void showSharePopwin(final String msg, Bitmap icon, final String url, View parent) {
        // 16 dp in pixels: at a density of 2 this is 32, giving a 96 px square icon and 16 px
        // button padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFFFFFFF);
        sheet.setPadding(pad, pad, pad, pad);

        TextView title = text(R.string.wid_share_title, 17, 0xFF333333);
        sheet.addView(title);
        LinearLayout body = new LinearLayout(context);
        body.setGravity(Gravity.CENTER_VERTICAL);
        body.setPadding(0, pad, 0, pad);
        ImageView iconView = new ImageView(context);
        iconView.setImageBitmap(icon);
        body.addView(iconView, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        TextView message = text(0, 14, 0xFF666666);
        message.setText(msg);
        message.setGravity(Gravity.START);
        message.setPadding(pad, 0, 0, 0);
        // Zero width with weight 1 lets the message take the row's remaining width beside the
        // icon.
        body.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sheet.addView(body);

        // Created before the buttons so their listeners can dismiss it; the final true makes it
        // focusable.
        final PopupWindow popup = new PopupWindow(sheet, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView share = text(R.string.wid_share_send, 16, 0xFFFFFFFF);
        share.setBackgroundColor(0xFF3498DB);
        share.setPadding(0, pad / 2, 0, pad / 2);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The link follows the message after one space, e.g. message "Hi" becomes "Hi "
                // followed by the url.
                send.putExtra(Intent.EXTRA_TEXT, msg + " " + url);
                Intent chooser = Intent.createChooser(send, context.getString(R.string.wid_share_title));
                // Required when starting an activity from a context that is not an activity, which
                // the plain Context parameter allows.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        });
        sheet.addView(share);
        TextView cancel = text(R.string.wid_cancel, 16, 0xFF333333);
        cancel.setPadding(0, pad / 2, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        sheet.addView(cancel);

        // Outside touches close the popup; on older platforms this only works with a background
        // drawable set, as on the next line.
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        popup.setAnimationStyle(R.style.style_popwin_select);
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private TextView text(int res, int sp, int color) {
        TextView view = new TextView(context);
        // Zero means no text resource, so the caller sets the text itself, as for the message.
        if (res != 0) {
            view.setText(res);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        // Centered by default; the message overrides this to start alignment.
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
