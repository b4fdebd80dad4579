/*
 * Covers the activity's window with a blurred snapshot of itself while the dialog is open. onStart
 * builds the overlay once per showing, and onDismiss removes it and clears blurView so the next
 * showing builds a fresh one. Subclasses tune the look through the three protected methods.
 */
package mobi.talrolor.cactus.widget.blurdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.talrolor.cactus.R;

/**
 * Dialog fragment that shows a blurred copy of the screen behind it while it is open: the
 * screen is drawn downscaled by getDownScaleFactor(), box-blurred by getBlurRadius() and laid over
 * the activity (below its action bar unless isActionBarBlurred()).
 */
public abstract class BlurDialogFragment extends DialogFragment {

    private ImageView blurView;

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.BlurDialogFragment_Default_Animation);
        }
        // The null check keeps a repeated onStart, such as after returning from the background,
        // from stacking a second overlay.
        if (blurView == null) {
            addBlurView();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (blurView != null && blurView.getParent() != null) {
            ((ViewGroup) blurView.getParent()).removeView(blurView);
        }
        blurView = null;
        super.onDismiss(dialog);
    }

    protected boolean isActionBarBlurred() {
        return false;
    }

    protected float getDownScaleFactor() {
        return 4f;
    }

    protected int getBlurRadius() {
        return 8;
    }

    private void addBlurView() {
        Activity activity = getActivity();
        View decor = activity == null ? null : activity.getWindow().getDecorView();
        // Before the decor is laid out its size is 0 and nothing is drawn. blurView then stays
        // null, so the next onStart tries again.
        if (decor == null || decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        int top = 0;
        if (!isActionBarBlurred() && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            top = bar != null ? bar.getHeight() : 0;
        }
        // A factor of 4 gives scale 0.25, so a 1080 by 1920 decor under a 168 px action bar makes
        // a 270 by 438 bitmap. Factors below 1 count as 1, and each side is at least one pixel.
        float scale = 1f / Math.max(1f, getDownScaleFactor());
        int height = decor.getHeight() - top;
        Bitmap small = Bitmap.createBitmap(Math.max(1, (int) (decor.getWidth() * scale)),
                Math.max(1, (int) (height * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(scale, scale);
        // The translation is in unscaled units because the scale was applied first, so the strip
        // below the action bar lands at the bitmap's top.
        canvas.translate(0, -top);
        decor.draw(canvas);
        int w = small.getWidth(), h = small.getHeight();
        int[] pixels = new int[w * h], tmp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // A horizontal pass into tmp, then a vertical pass back into pixels, together average a
        // square of up to 2r+1 pixels per side.
        blurPass(pixels, tmp, w, h, getBlurRadius(), 1, w);
        blurPass(tmp, pixels, h, w, getBlurRadius(), w, 1);
        small.setPixels(pixels, 0, w, 0, 0, w, h);

        blurView = new ImageView(activity);
        blurView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurView.setImageBitmap(small);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        lp.topMargin = top;
        ((ViewGroup) decor).addView(blurView, lp);
    }

    /** Averages each pixel with its r neighbours on each side along lines of len pixels. */
    private static void blurPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStride) {
        // Pixel i of a line sits at base + i*step, so step 1 with lineStride w walks rows, and
        // step w with lineStride 1 walks columns. At the ends the window is clipped: with r 8,
        // pixel 0 averages pixels 0 to 8, so n is 9.
        for (int line = 0; line < lines; line++) {
            int base = line * lineStride;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int j = Math.max(0, i - r); j <= Math.min(len - 1, i + r); j++, n++) {
                    int c = in[base + j * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
