// Stand-in for MPAndroidChart (line chart library): the touched point handed to the marker.
package com.github.mikephil.charting.highlight;

public class Highlight {
    public Highlight(float x, float y) {
    }
}
