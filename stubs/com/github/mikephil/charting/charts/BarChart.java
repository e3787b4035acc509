/*
 * Part of a plain stand-in for the bar chart library (com.github.mikephil.charting), which no
 * reachable registry serves. Only what the app calls is here.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A plain bar chart: one bar an entry in the data set's colours, scaled to the largest value, the
 * left axis's labels and grid, a label under each bar and over it through the formatters given,
 * and the marker over a touched bar. It neither zooms nor draws a description or a legend.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final ComponentBase description = new ComponentBase(), legend = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private BarData data;
    private MarkerView marker;
    private int highlighted = -1;
    private boolean touchEnabled = true;
    private float extraBottomOffset, phaseY = 1f;

    // The plot area and value range, worked out again before each draw and touch
    private float plotLeft, plotTop, plotRight, plotBottom, yBottom, yTop, yStep;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Kept for the callers; this chart draws its values on the left axis only. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    /** New data clears the touched bar. */
    public void setData(BarData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** In dp, below the labels of the x axis. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** Bars always fit here: each takes most of its share of the width. */
    public void setFitBars(boolean fitBars) {
    }

    /** This chart does not zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** This chart does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** This chart does not zoom. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Grows the bars from 0 to their height. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean hasBars() {
        return data != null && data.getDataSet().getEntryCount() > 0;
    }

    private static String label(AxisBase axis, float value) {
        ValueFormatter formatter = axis.getValueFormatter();
        return formatter == null ? String.valueOf(value) : formatter.getAxisLabel(value, axis);
    }

    /** A tick step of 1, 2 or 5 times a power of ten, about five steps over the range. */
    private void layoutPlot() {
        BarDataSet set = data.getDataSet();
        float min = Math.min(0f, set.getYMin()), max = Math.max(0f, set.getYMax());
        float range = max > min ? max - min : 1f;
        float top = max + range * axisLeft.getSpaceTop() / 100f;
        float bottom = min < 0 ? min - range * axisLeft.getSpaceBottom() / 100f : 0f;
        float rawStep = (top - bottom) / 5f;
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(rawStep)));
        float normalized = rawStep / magnitude;
        yStep = (normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10) * magnitude;
        yTop = (float) Math.ceil(top / yStep) * yStep;
        yBottom = (float) Math.floor(bottom / yStep) * yStep;

        float widest = 0f;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabels()) {
            for (float value = yBottom; value <= yTop + yStep / 2; value += yStep) {
                widest = Math.max(widest, paint.measureText(label(axisLeft, value)));
            }
        }
        float textHeight = paint.getTextSize();
        plotLeft = getPaddingLeft() + widest + 4 * density;
        plotRight = getWidth() - getPaddingRight() - 4 * density;
        plotTop = getPaddingTop() + textHeight * 1.5f;
        plotBottom = getHeight() - getPaddingBottom() - textHeight * 1.8f - extraBottomOffset * density;
    }

    private float yToPixel(float value) {
        return plotBottom - (value - yBottom) / (yTop - yBottom) * (plotBottom - plotTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasBars()) return;
        layoutPlot();
        BarDataSet set = data.getDataSet();
        int count = set.getEntryCount();
        float slot = (plotRight - plotLeft) / count;
        float textHeight = paint.getTextSize();

        paint.setTextAlign(Paint.Align.RIGHT);
        for (float value = yBottom; value <= yTop + yStep / 2; value += yStep) {
            float y = yToPixel(value);
            if (axisLeft.isDrawGridLines()) {
                paint.setColor(0x40808080);
                paint.setStrokeWidth(density);
                canvas.drawLine(plotLeft, y, plotRight, y, paint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawLabels()) {
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(label(axisLeft, value), plotLeft - 2 * density, y + textHeight / 3, paint);
            }
        }
        if (axisLeft.isDrawAxisLine()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawLine(plotLeft, plotTop, plotLeft, plotBottom, paint);
        }
        if (axisLeft.isDrawZeroLine()) {
            paint.setColor(axisLeft.getZeroLineColor());
            paint.setStrokeWidth(axisLeft.getZeroLineWidth() * density);
            canvas.drawLine(plotLeft, yToPixel(0), plotRight, yToPixel(0), paint);
        }
        if (xAxis.isDrawAxisLine()) {
            paint.setColor(xAxis.getTextColor());
            paint.setStrokeWidth(density);
            canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, paint);
        }

        // A label under every bar, or under every few where they would not fit side by side
        int step = (int) Math.max(1, Math.ceil(xAxis.getGranularity()));
        if (xAxis.getLabelCount() > 0) step = Math.max(step, (int) Math.ceil(count / (float) xAxis.getLabelCount()));
        paint.setTextAlign(Paint.Align.CENTER);
        float widest = 0f;
        for (int i = 0; i < count; i++) widest = Math.max(widest, paint.measureText(label(xAxis, i)));
        step = Math.max(step, (int) Math.ceil((widest + 2 * density) / slot));

        ValueFormatter barFormatter = set.getValueFormatter();
        for (int i = 0; i < count; i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float center = plotLeft + slot * (i + 0.5f);
            float barTop = yToPixel(Math.max(0, entry.getY()) * phaseY);
            float barBottom = yToPixel(Math.min(0, entry.getY()) * phaseY);
            paint.setColor(set.getColor(i));
            canvas.drawRect(center - slot * 0.4f, barTop, center + slot * 0.4f, barBottom, paint);
            if (barFormatter != null) {
                paint.setColor(set.getValueTextColor());
                canvas.drawText(barFormatter.getBarLabel(entry), center, barTop - textHeight / 3, paint);
            }
            if (xAxis.isEnabled() && xAxis.isDrawLabels() && i % step == 0) {
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(label(xAxis, i), center, plotBottom + textHeight * 1.3f, paint);
            }
        }

        if (highlighted >= 0 && marker != null) {
            float center = plotLeft + slot * (highlighted + 0.5f);
            MPPointF offset = marker.getOffset();
            float left = Math.max(0, Math.min(getWidth() - marker.getWidth(), center + offset.x));
            float top = Math.max(0, yToPixel(Math.max(0, set.getEntryForIndex(highlighted).getY()) * phaseY) + offset.y);
            canvas.save();
            canvas.translate(left, top);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** A touch on a bar shows the marker for it; a touch beside the bars hides the marker. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasBars()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            layoutPlot();
            BarDataSet set = data.getDataSet();
            int index = (int) Math.floor((event.getX() - plotLeft) / (plotRight - plotLeft) * set.getEntryCount());
            highlighted = index >= 0 && index < set.getEntryCount() ? index : -1;
            if (highlighted >= 0 && marker != null) marker.refreshContent(set.getEntryForIndex(index), new Highlight());
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
