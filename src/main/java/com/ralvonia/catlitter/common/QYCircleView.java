package com.ralvonia.catlitter.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralvonia.catlitter.R;

/**
 * 绘制环形渐变色
 */
public class QYCircleView extends View {

    private int viewWidth;//View的宽
    private int viewHeight;//View的高

    private int radius;//圆环半径
    private int centerX;//宽的中心点
    private int centerY;//高的中心点
    private int radiusMin;//圆环半径最小值
    private int[] frontColors;//圆环渐变集
    private Paint frontPaint;//前景圆环画笔
    private float startAngle = -90;//起始角度
    private float sweepAngle = 360;//旋转角度

    private int paintWidth;//画笔宽度
    private Paint bgPaint;//背景画笔

    public QYCircleView(Context context) {
        this(context, null);
    }

    public QYCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QYCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Software rendering is used so the sweep gradient draws the same way on every device.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件绘制

        paintWidth = 13;
        frontColors = new int[]{
                Color.parseColor("#39D1DC"),
                ContextCompat.getColor(context, R.color.colorBlue),
        };

        //圆环画笔
        frontPaint = new Paint();
        frontPaint.setStrokeWidth(paintWidth);
        frontPaint.setStrokeCap(Paint.Cap.ROUND);
        frontPaint.setAntiAlias(true);
        frontPaint.setDither(true);
        frontPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        centerX = w / 2;
        centerY = h / 2;
        // The ring fits inside the shorter side; for example, in a 300x200 view the radius is 100.
        radius = Math.min(centerX, centerY);//取最小长度为半径
        radiusMin = (radius - paintWidth);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // Paints the arc last given to draw(); a full 360 degree ring from the top (-90) until then.
        drawFrontArc(c, startAngle, sweepAngle);
    }

    public QYCircleView setFrontColors(int[] frontColors) {
        this.frontColors = frontColors;
        invalidate();//重绘
        return this;
    }

    /**
     * 绘制
     *
     * @param startAngle 起始角度
     * @param sweepAngle 旋转角度
     */
    public void draw(float startAngle, float sweepAngle) {

        // Kept for onDraw, which paints this arc on the redraw that invalidate asks for.
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    /**
     * 绘制前景圆弧
     *
     * @param canvas     画布
     * @param startAngle 起始角度
     * @param sweepAngle 旋转角度
     */
    public void drawFrontArc(Canvas canvas, float startAngle, float sweepAngle) {
        // The stroke is centred on the path, so moving in by half the 13px width keeps the ring
        // inside the view; a radius of 100 gives r = 94.
        int r = radius - paintWidth / 2;
        RectF rectF = new RectF();
        rectF.left = centerX - r;
        rectF.top = centerY - r;
        rectF.right = centerX + r;
        rectF.bottom = centerY + r;
        paintGradient(frontPaint, frontColors, centerX, centerY);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, frontPaint);
    }

    /**
     * 渐变色
     *
     * @param paint          画笔
     * @param gradientColors 渐变颜色数组
     * @param cx             中心点x坐标
     * @param cy             中心点y坐标
     */
    public void paintGradient(Paint paint, int gradientColors[], float cx, float cy) {
        // Passing null positions spreads the colours evenly around the circle.
        SweepGradient sweepGradient = new SweepGradient(cx, cy, gradientColors, null);
        Matrix matrix = new Matrix();
        // SweepGradient starts at 3 o'clock by default; rotating it by -90 degrees starts the
        // colours at 12 o'clock to match the arc's start.
        matrix.setRotate(-90, cx, cy);//旋转画笔，该旋转点为中心点
        sweepGradient.setLocalMatrix(matrix);
        paint.setShader(sweepGradient);
    }
}
