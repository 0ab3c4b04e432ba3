package app.model;

import app.logs.LogStore;

import app.pie.ChartData;

import app.progress.ProgressSummary;

/**
 * Source of progress information
 */
public interface ProgressSource extends DataSource {

    /**
     * @param range range of logs to summarize
     * @return progress for the range
     */
    ProgressSummary summarize(LogStore.Period range);

    /**
     * @param range range of logs to check
     * @return true if data exists, false otherwise
     */
    boolean hasData(LogStore.Period range);

    /**
     * @return backing data
     */
    ChartData getData();
}
