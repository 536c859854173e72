// Stand-in for the chart library's XYSeriesRenderer: keeps the colour only.
package org.achartengine.renderer;

public class XYSeriesRenderer {
    public int color;

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * These do nothing, unlike in the library.
     */
    public void setDisplayChartValues(boolean display) {}
    public void setChartValuesTextSize(float size) {}
}
