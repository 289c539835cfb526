// Stand-in for MPAndroidChart (line chart library): the chart as a fill formatter gets it.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
