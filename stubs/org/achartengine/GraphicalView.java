// Stand-in for the chart library's view: a plain bar per point, 0..100, its x label above.
package org.achartengine;

import android.content.Context;
import android.graphics.*;
import android.view.View;

import org.achartengine.model.*;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Exposes dataset and renderer as public fields, which the library's view does not.
 */
public class GraphicalView extends View {
    public final XYMultipleSeriesDataset dataset;
    public final XYMultipleSeriesRenderer renderer;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void repaint() {
        invalidate();
    }

    /**
     * Reads only the first series and its renderer.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        XYSeries series = dataset.series.get(0);
        Paint paint = new Paint();
        paint.setColor(renderer.seriesRenderers.get(0).color);
        paint.setTextSize(20);
        float width = getWidth() / (series.points.size() + 1f);
        for (double[] point : series.points) {
            float x = (float) point[0] * width - width / 3;
            float top = getHeight() * (1 - (float) point[1] / 100);
            canvas.drawRect(x, top, x + width * 2 / 3, getHeight(), paint);
            canvas.drawText(renderer.xTextLabels.get(point[0]), x, top - 4, paint);
        }
    }
}
