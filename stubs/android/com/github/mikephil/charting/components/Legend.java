// Stand-in for MPAndroidChart (line chart library): the chart's legend (only switched off here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {}
