// Stand-in for MPAndroidChart (line chart library): a y axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {}
