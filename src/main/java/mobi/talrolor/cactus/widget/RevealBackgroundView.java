package mobi.talrolor.cactus.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background that grows as a circle from a tapped point until it fills the view. The listener
 * hears STATE_FILL_STARTED when the circle starts and STATE_FINISHED when the view is filled.
 */
public class RevealBackgroundView extends View {

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_NOT_STARTED;
    private float radius;
    private int startX, startY;
    private OnStateChangeListener onStateChangeListener;

    public RevealBackgroundView(Context context) {
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    /** Starts the circle at the given screen point [x, y] (the view's centre when null). */
    public void startFromLocation(int[] tapLocationOnScreen) {
        int[] own = new int[2];
        getLocationOnScreen(own);
        startX = tapLocationOnScreen != null ? tapLocationOnScreen[0] - own[0] : getWidth() / 2;
        startY = tapLocationOnScreen != null ? tapLocationOnScreen[1] - own[1] : getHeight() / 2;
        changeState(STATE_FILL_STARTED);
        ValueAnimator animator = ValueAnimator.ofFloat(0, getWidth() + getHeight());
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeState(STATE_FINISHED);
            }
        });
        animator.start();
    }

    public void setToFinishedFrame() {
        changeState(STATE_FINISHED);
    }

    private void changeState(int state) {
        this.state = state;
        invalidate();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else if (state == STATE_FILL_STARTED) {
            canvas.drawCircle(startX, startY, radius, paint);
        }
    }
}
