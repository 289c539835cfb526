// Stand-in for MPAndroidChart (line chart library): a View that keeps LineData and draws each set as a line in the axis range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Animations are not played: animateX/animateY redraw at once. Only the left axis scales y. */
public class LineChart extends View implements LineDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    /**
     * Description and legend settings are only held here, and onDraw renders neither, while
     * MPAndroidChart draws both.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private LineData data;
    private MarkerView marker;
    private Entry highlighted;
    private LineDataSet highlightedSet;
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom, drawBorders, drawGridBackground = true;

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    /** Takes the data's current bounds into the axes and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            xAxis.calculate(data.getXMin(), data.getXMax());
            axisLeft.calculate(data.getYMin(), data.getYMax());
            axisRight.calculate(data.getYMin(), data.getYMax());
        }
        invalidate();
    }

    public MarkerView getMarker() { return marker; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public boolean isDragEnabled() { return dragEnabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    /**
     * Scaling and pinch zoom are stored, but no zoom gesture is handled here, unlike
     * MPAndroidChart.
     */
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; invalidate(); }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; invalidate(); }

    public void animateX(int durationMillis) { invalidate(); }

    public void animateY(int durationMillis) { invalidate(); }

    private float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    private float px(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * content.height();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float pad = dp(10);
        // This uses a fixed 10 dp inset, while MPAndroidChart sizes the content area around axis
        // labels, the legend and set offsets.
        content.set(pad, pad, w - pad, h - pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        paint.setStrokeWidth(dp(1));
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        if (drawBorders) canvas.drawRect(content, paint);
        // Only axis lines are drawn, so the labels and grid lines that MPAndroidChart draws by
        // default never appear here.
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet s = data.getDataSetByIndex(i);
            if (s instanceof LineDataSet && s.getEntryCount() > 0) drawSet(canvas, (LineDataSet) s);
        }
        if (highlighted != null) drawHighlight(canvas);
    }

    private void drawSet(Canvas canvas, LineDataSet s) {
        Path line = new Path();
        float prevX = 0, prevY = 0;
        for (int j = 0; j < s.getEntryCount(); j++) {
            Entry e = s.getEntryForIndex(j);
            float x = px(e.getX()), y = py(e.getY());
            if (j == 0) line.moveTo(x, y);
            else if (s.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float cx = (prevX + x) / 2;
                line.cubicTo(cx, prevY, cx, y, x, y);
            } else line.lineTo(x, y);
            prevX = x;
            prevY = y;
        }
        canvas.save();
        canvas.clipRect(content);
        if (s.isDrawFilledEnabled()) {
            float fillY = s.getFillFormatter() != null
                    ? s.getFillFormatter().getFillLinePosition(s, this) : axisLeft.getAxisMinimum();
            Path fill = new Path(line);
            fill.lineTo(prevX, py(fillY));
            fill.lineTo(px(s.getEntryForIndex(0).getX()), py(fillY));
            fill.close();
            Drawable d = s.getFillDrawable();
            if (d != null) {
                canvas.save();
                canvas.clipPath(fill);
                d.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                d.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(s.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(s.getColor());
        paint.setStrokeWidth(dp(s.getLineWidth()));
        canvas.drawPath(line, paint);
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(s.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int j = 0; j < s.getEntryCount(); j++) {
            Entry e = s.getEntryForIndex(j);
            float x = px(e.getX()), y = py(e.getY());
            if (x < content.left || x > content.right || y < content.top || y > content.bottom) continue;
            if (s.isDrawCirclesEnabled()) {
                paint.setColor(s.getCircleColor());
                canvas.drawCircle(x, y, dp(s.getCircleRadius()), paint);
                if (s.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(s.getCircleRadius()) / 2, paint);
                }
            }
            if (s.isDrawValuesEnabled()) {
                paint.setColor(Color.DKGRAY);
                // Values always get one decimal place, while MPAndroidChart's default formatter
                // picks the digit count from the data.
                canvas.drawText(String.format(java.util.Locale.ROOT, "%.1f", e.getY()), x, y - dp(s.getCircleRadius() + 3), paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        float x = px(highlighted.getX()), y = py(highlighted.getY());
        float[] dash = highlightedSet.getHighlightDash();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.rgb(255, 187, 115));
        paint.setPathEffect(dash != null ? new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]) : null);
        // Only the vertical indicator is drawn, while MPAndroidChart by default also draws a
        // horizontal one through the value.
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        paint.setPathEffect(null);
        if (marker == null) return;
        float left = Math.max(0, Math.min(x - marker.getWidth() / 2f, getWidth() - marker.getWidth()));
        float top = y - marker.getHeight() < 0 ? y : y - marker.getHeight();
        canvas.save();
        canvas.translate(left, top);
        marker.draw(canvas);
        canvas.restore();
    }

    /** Down/move picks the entry nearest to the finger (by x, then y) and shows the marker for it. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || data == null) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
        Entry best = null;
        LineDataSet bestSet = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (!(data.getDataSetByIndex(i) instanceof LineDataSet)) continue;
            LineDataSet s = (LineDataSet) data.getDataSetByIndex(i);
            for (int j = 0; j < s.getEntryCount(); j++) {
                Entry e = s.getEntryForIndex(j);
                float dx = Math.abs(px(e.getX()) - ev.getX()), dy = Math.abs(py(e.getY()) - ev.getY());
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = s;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best == null) return true;
        // Dragging only keeps the parent from taking the gesture, and the chart never pans, unlike
        // MPAndroidChart.
        if (dragEnabled && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        highlighted = best;
        highlightedSet = bestSet;
        if (marker != null) {
            marker.refreshContent(best, new Highlight(best.getX(), best.getY()));
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            marker.measure(spec, spec);
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        }
        invalidate();
        return true;
    }
}
