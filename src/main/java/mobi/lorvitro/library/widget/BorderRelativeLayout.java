/*
 * Draws a 1-pixel grey line along the bottom edge of a layout. The line is painted after the
 * children, so it sits on top of them.
 */
package mobi.lorvitro.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout of a form row that draws a thin grey line along its bottom edge.
 */
public class BorderRelativeLayout extends RelativeLayout {
    private final Paint paint = new Paint();

    public BorderRelativeLayout(Context context) {
        this(context, null);
    }

    public BorderRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFDDDDDD);
        // Turns off the ViewGroup's skip-drawing flag so the layout is not treated as having
        // nothing to draw.
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The line is the bottom pixel row of the full width. It is one raw pixel, not scaled by
        // density.
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), paint);
    }
}
