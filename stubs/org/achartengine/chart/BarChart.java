// Stand-in for the chart library's BarChart type.
package org.achartengine.chart;

public class BarChart {
    /**
     * Only STACKED here, while the library also has DEFAULT.
     */
    public enum Type {
        STACKED
    }
}
