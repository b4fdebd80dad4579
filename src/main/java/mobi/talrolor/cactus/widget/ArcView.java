/*
 * Draws a white filled cap of a large circle with a light grey outline, whose peak touches the top
 * edge at the horizontal centre. The circle's bounding square is wider than the view, so only its
 * shallow top shows and the lower corners stay transparent.
 */
package mobi.talrolor.cactus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcView extends View {

    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = canvas.getWidth();
        int viewHeight = canvas.getHeight();
        // Extra margin on each side of the bounding square. Example: width 1080 and height 200
        // give len 170, a square from -170 to 1250 with radius 710. len goes negative when the
        // height exceeds half the width, pulling the square inside the view.
        int len = (canvas.getWidth()/2-(canvas.getHeight()))/2;
        canvas.drawColor(Color.TRANSPARENT); // 清除背景
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        paint.setColor(Color.WHITE); // 设置画笔颜色
        paint.setStrokeWidth(1); // 线宽
        paint.setStyle(Paint.Style.FILL);// 实心效果
        // 画弧形时，要有一个矩形参数
        RectF rf = new RectF();
        rf.left = -len;
        rf.top = 0;
        rf.right = canvas.getWidth()+len;
        rf.bottom = (canvas.getWidth()+len*2);
        // Start angle 180 with sweep 180 covers the top half of the circle; with useCenter false
        // and FILL style, the area between the arc and its chord is filled.
        canvas.drawArc(rf, 180, 180, false, paint);

        Paint paintBorder = new Paint();
        paintBorder.setAntiAlias(true); // 设置画笔为抗锯齿
        paintBorder.setColor(Color.parseColor("#ebeaea")); // 设置画笔颜色
        paintBorder.setStrokeWidth(1); // 线宽
        paintBorder.setStyle(Paint.Style.STROKE);// 空心效果
        RectF rfBorder = new RectF();
        rfBorder.left = -len;
        rfBorder.top = 0;
        rfBorder.right = canvas.getWidth()+len;
        rfBorder.bottom = (canvas.getWidth()+len*2);
        // Drawn after the fill and with the same rectangle, so the outline sits exactly on the
        // filled edge.
        canvas.drawArc(rfBorder, 180, 180, false, paintBorder);
    }

}
