// Stand-in for the chart library's renderer: keeps x labels and series renderers only.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.*;

public class XYMultipleSeriesRenderer {
    /**
     * Labels sit in a public map keyed by x, while the library keeps them private behind getters.
     */
    public final Map<Double, String> xTextLabels = new HashMap<Double, String>();
    public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    /**
     * These setters store nothing, while the library's renderer keeps each setting for drawing.
     */
    public void setChartTitle(String title) {}
    public void setYTitle(String title) {}
    public void setBackgroundColor(int color) {}
    public void setApplyBackgroundColor(boolean apply) {}
    public void setAxesColor(int color) {}
    public void setLabelsColor(int color) {}
    public void setXLabelsColor(int color) {}
    public void setYLabelsColor(int scale, int color) {}
    public void setMarginsColor(int color) {}
    public void setAxisTitleTextSize(float size) {}
    public void setChartTitleTextSize(float size) {}
    public void setLabelsTextSize(float size) {}
    public void setXLabelsAngle(float angle) {}
    public void setXLabelsAlign(Paint.Align align) {}
    public void setMargins(int[] margins) {}
    public void setXAxisMin(double min) {}
    public void setYAxisMax(double max) {}
    public void setYAxisMin(double min) {}
    public void setXLabels(int labels) {}
    public void setYLabels(int labels) {}
    public void setShowAxes(boolean show) {}
    public void setShowLegend(boolean show) {}
    public void setShowGridX(boolean show) {}
    public void setShowGridY(boolean show) {}
    public void setClickEnabled(boolean enabled) {}
    public void setExternalZoomEnabled(boolean enabled) {}
    public void setPanLimits(double[] panLimits) {}
    public void setZoomEnabled(boolean x, boolean y) {}
    public void setBarSpacing(double spacing) {}
}
