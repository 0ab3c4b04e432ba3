/*
 * Extends the line-scatter data set contract with bar spacing, border width, dashing, labels, mode
 * and color counts.
 */
package app.chart;

public interface BarLineScatterDataSet extends LineScatterDataSet {

  int getBarSpace();

  float getBarBorderWidth();

  boolean isDashed();

  String[] getLabels();

  int getColorCount();

  int getMode();

  int getCircleColorCount();
}
