// Stand-in for MPAndroidChart (line chart library): the view the chart shows over a touched point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
    private LineChart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public LineChart getChartView() { return chartView; }

    public void setChartView(LineChart chart) { chartView = chart; }

    /** Subclasses fill their views from the touched entry; the chart then sizes and draws the marker. */
    public void refreshContent(Entry e, Highlight highlight) {}
}
