// Stand-in for the chart library's dataset: keeps its series.
package org.achartengine.model;

import java.util.*;

public class XYMultipleSeriesDataset {
    /**
     * A public list, while the library keeps its series private.
     */
    public final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries xySeries) {
        series.add(xySeries);
    }
}
