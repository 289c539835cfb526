// Stand-in for MPAndroidChart (line chart library): an axis with line/grid switches and a range, fixed or taken from the data.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true, drawAxisLine = true, customMin, customMax;
    private float min, max;

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public float getAxisMinimum() { return min; }

    public void setAxisMinimum(float value) { customMin = true; min = value; }

    public float getAxisMaximum() { return max; }

    public void setAxisMaximum(float value) { customMax = true; max = value; }

    /** Takes the data's range for the ends not fixed by setAxisMinimum/Maximum; keeps the range non-empty. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMin) min = dataMin;
        if (!customMax) max = dataMax;
        if (max <= min) {
            if (!customMax) max = min + 1f; else if (!customMin) min = max - 1f;
        }
    }
}
