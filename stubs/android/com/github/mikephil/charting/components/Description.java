// Stand-in for MPAndroidChart (line chart library): the chart's description label (only switched off here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {}
