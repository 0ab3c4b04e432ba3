/*
 * Extends the chart data set contract with a count of icons.
 */
package app.chart;

public interface LineScatterDataSet extends ChartDataSet {

  int getIconCount();
}
