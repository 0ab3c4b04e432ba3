/*
 * Adds line-specific queries to the chart data set contract: mode, stepping, cubic intensity,
 * fill, dashing, line spacing and the y range.
 */
package app.chart;

import app.pie.PieDataSetStyle;

public interface LineDataSet extends ChartDataSet {

  PieDataSetStyle.Mode getFormatter();

  PieDataSetStyle.Mode getStepFormatter();

  boolean isDashedLine();

  boolean isFillEnabled();

  int getColorPosition();

  float getFillAlpha();

  float getCurrentLineWidth();

  boolean isDrawStepped();

  float getCubicIntensity();

  float getLineSpacing();

  float getMaxY();

  float getMinY();
}
