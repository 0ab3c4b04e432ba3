/*
 * Declares what a chart data set exposes to its users. One part is entry lookup: by index, by x
 * value, nearest to a point, and the index of a given entry. The other part is the style used to
 * draw the set, such as colors, fill, line width, circle sizes, value text and formatter, legend
 * form and axis side. Most members are getters; the few setters change color, line width, value
 * drawing, formatter and highlight range.
 */
package app.chart;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import components.Legend;
import components.YAxis;
import dataset.DataSet;
import fill.Fill;
import formatter.ValueFormatter;
import geometry.PointF;

public interface ChartDataSet {

  Fill getFillAt(int position);

  List getEntriesForXValue(float xIndex);

  Entry getEntryForXValue(float xValue, float closestToY);

  float getHighlightLineWidth();

  boolean isDrawCircles();

  Fill getFill();

  void setDrawValues(boolean enabled);

  float getCircleHoleRadius();

  void setColor(int color);

  float getCircleRadius();

  Legend.LegendForm getForm();

  List getCircleColors();

  DashPathEffect getDashPathEffect();

  boolean isDrawValuesEnabled();

  Typeface getValueTypeface();

  Entry getEntryForIndex(int index);

  float getFormSize();

  void setHighlightRange(float minValue, float maxValue);

  float getValueTextSize();

  int getColorAt(int position);

  List getEntries();

  boolean isHighlightEnabled();

  int getValueColor();

  int getCircleColorAt(int position);

  boolean isVisible();

  int getEntryIndex(Entry e);

  int getColor();

  Entry getClosestEntry(float x, float y, DataSet.Rounding rounding);

  float getLineWidth();

  YAxis.AxisDependency getAxisDependency();

  void setLineWidth(float width);

  void setValueFormatter(ValueFormatter formatter);

  ValueFormatter getValueFormatter();

  PointF getHighlight();

  float getFormLineWidth();

  String getLabel();

  boolean isDrawFilled();
}
