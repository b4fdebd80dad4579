/*
 * Draws a column of index letters, each in an equal slice of the view's height, and tracks the one
 * under the finger. Each touch event maps its y position to a letter. When the letter changes, the
 * view stores it as chosen, reports it to the listener and shows it in the optional overlay text
 * view. Lifting or cancelling the touch clears the choice and hides the overlay. setBar() swaps in
 * a new letter list and resets the choice.
 */
package mobi.lorvitro.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical letter index. Touching it reports the letter under the finger and shows it in the
 * overlay text view while the finger is down.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * The default list is the 26 capital letters followed by "#", giving 27 entries.
     */
    private List<String> letters = new ArrayList<String>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private OnTouchingLetterChangedListener listener;
    private TextView dialog;
    /**
     * -1 means no letter is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12sp, scaled by the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView dialog) {
        this.dialog = dialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** Replaces the letters shown. */
    public void setBar(List<String> bar) {
        // The list is copied, so later changes to the caller's list do not affect the bar.
        letters = new ArrayList<String>(bar);
        choose = -1;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice of the height. A 540 px bar with 27 letters gives 20 px
        // per letter.
        float cell = getHeight() / (float) Math.max(letters.size(), 1);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
            // The text is centred horizontally. The baseline is the middle of the slice plus a
            // third of the text size, which puts the glyph roughly in the middle.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An empty bar still consumes the touch, so nothing underneath receives it.
        if (letters.isEmpty()) {
            return true;
        }
        // The y position scales to a list index. At y = 250 on a 540 px bar with 27 letters, 250 /
        // 540 * 27 = 12.5, which truncates to 12 ("M").
        int index = (int) (event.getY() / getHeight() * letters.size());
        // A finger dragged above or below the bar is clamped to the first or last letter.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        int action = event.getAction();
        // Lifting or cancelling clears the highlight and hides the overlay without calling the
        // listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (dialog != null) {
                dialog.setVisibility(INVISIBLE);
            }
        } else if (index != choose) {
            choose = index;
            String letter = letters.get(index);
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
            if (dialog != null) {
                dialog.setText(letter);
                dialog.setVisibility(VISIBLE);
            }
        }
        invalidate();
        // Every event is consumed, so the view's own onTouchEvent and click handling never run.
        return true;
    }
}
