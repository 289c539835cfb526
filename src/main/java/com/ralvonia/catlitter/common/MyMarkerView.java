/*
 * Writes the touched entry's y value into the marker, with at most two decimals and no trailing
 * zeros, before the chart measures and places it.
 */
package com.ralvonia.catlitter.common;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ralvonia.catlitter.R;

import java.text.DecimalFormat;

/**
 * Chart marker that shows the value of the touched entry (TextView tvContent of its layout).
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    /**
     * "0.##" turns 3.50 into 3.5 and 2.0 into 2, and rounds 1.236 to 1.24.
     */
    private final DecimalFormat format = new DecimalFormat("0.##");

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super, because super measures and lays out the marker with its
        // current content.
        tvContent.setText(format.format(e.getY()));
        super.refreshContent(e, highlight);
    }
}
