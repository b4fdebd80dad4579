package mobi.talrolor.cactus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal progress bar (0..100) with the percentage written at the end of the filled part.
 */
public class NumberProgressBar extends View {
    private int progress;
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reached.setColor(0xFF3498DB);
        unreached.setColor(Color.LTGRAY);
        text.setColor(0xFF3498DB);
        text.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (text.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress + "%";
        float textWidth = text.measureText(label);
        float gap = text.getTextSize() / 3;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float end = left + width * progress / 100f;
        float cy = getHeight() / 2f;
        float half = Math.max(1, text.getTextSize() / 8);
        canvas.drawRect(left, cy - half, end, cy + half, reached);
        canvas.drawText(label, end + gap, cy - (text.descent() + text.ascent()) / 2, text);
        canvas.drawRect(end + textWidth + 2 * gap, cy - half / 2, getWidth() - getPaddingRight(), cy + half / 2, unreached);
    }
}
