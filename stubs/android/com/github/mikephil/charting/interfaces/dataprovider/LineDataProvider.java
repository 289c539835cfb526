// Stand-in for MPAndroidChart (line chart library): what a fill formatter may ask the chart for.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {
    LineData getLineData();
}
