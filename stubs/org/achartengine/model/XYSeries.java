// Stand-in for the chart library's XYSeries: keeps its points, each {x, y}.
package org.achartengine.model;

import java.util.*;

public class XYSeries {
    public final List<double[]> points = new ArrayList<double[]>();

    /**
     * The title is dropped, unlike in the library.
     */
    public XYSeries(String title) {
    }

    public void add(double x, double y) {
        points.add(new double[]{x, y});
    }
}
