/*
 * Loads usage history for three periods in the background and exposes it through six LiveData
 * fields, one totals and one series field per period. loadPeriod computes a start date back from
 * now and starts a CategoryStatsTask and a LongSessionsTask for the range. Their callbacks turn
 * the results into PeriodTotals and SeriesPair values with HistoryTitleResolver and post them. The
 * fragment's adapter looks up these fields by period id, and loadMissingPeriods starts loads only
 * for periods that have no value yet.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.executor.PooledRunner;
import app.repository2.SoundRepository;
import app.tasks.CategoryStatsTask;
import app.tasks.LongSessionsTask;
import app.lorranor.ActivityType;
import app.lorranor.Timed;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HistoryViewModel extends ViewModel {
    /**
     * Written only with postValue from task callbacks, which delivers the value on the main
     * thread.
     */
    public MutableLiveData<HistoryFragment.PeriodTotals> weekTotals = new MutableLiveData<>();
    public MutableLiveData<HistoryFragment.PeriodTotals> monthTotals = new MutableLiveData<>();
    public MutableLiveData<HistoryFragment.PeriodTotals> quarterTotals = new MutableLiveData<>();

    public MutableLiveData<HistoryFragment.SeriesPair> weekSeries = new MutableLiveData<>();
    public MutableLiveData<HistoryFragment.SeriesPair> monthSeries = new MutableLiveData<>();
    public MutableLiveData<HistoryFragment.SeriesPair> quarterSeries = new MutableLiveData<>();

    public final HistoryTitleResolver titleResolver = new HistoryTitleResolver();
    /**
     * Handed to every task this class starts.
     */
    public final SoundRepository repository;

    public HistoryViewModel(SoundRepository repository) {
        this.repository = repository;
    }

    /**
     * End is now and start is shifted back; for period 2 on 31 March the month is subtracted and
     * Calendar pins the day, giving 28 or 29 February. Ids other than 1, 2 or 3 start no load.
     */
    public final void loadPeriod(int periodId) {
        Date endDate = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);

        Date startDate;

        switch (periodId) {
            case 1:
                // Subtracting one week of year moves the date back exactly seven days.
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                startDate = calendar.getTime();

                loadTotals(weekTotals, endDate, startDate);
                loadSeries(weekSeries, endDate, startDate);
                break;

            case 2:
                calendar.add(Calendar.MONTH, -1);
                startDate = calendar.getTime();

                loadTotals(monthTotals, endDate, startDate);
                loadSeries(monthSeries, endDate, startDate);
                break;

            case 3:
                calendar.add(Calendar.MONTH, -3);
                startDate = calendar.getTime();

                loadTotals(quarterTotals, endDate, startDate);
                loadSeries(quarterSeries, endDate, startDate);
        }
    }

    /**
     * The callback may run on a worker thread, hence postValue rather than setValue.
     */
    public final void loadSeries(MutableLiveData<HistoryFragment.SeriesPair> target, Date endDate, Date startDate) {
        LongSessionsTask task = new LongSessionsTask(PooledRunner.getInstance(), repository, new LongSessionsTask.LongSessionsCallback() {
            @Override
            public void onSessionsLoaded(List first, List second) {
                // The lists arrive raw; toItems iterates them as Timed.TimedActivity, so any other
                // element type fails with a ClassCastException there.
                List<HistoryFragment.HistoryItem> left = titleResolver.toItems(first);
                List<HistoryFragment.HistoryItem> right = titleResolver.toItems(second);
                HistoryFragment.SeriesPair series = new HistoryFragment.SeriesPair(left, right);

                target.postValue(series);
            }
        });
        // End date comes first, matching the argument order used throughout this class.
        task.setInput(LongSessionsTask.SessionDateRange.of(endDate, startDate));
        task.execute();
    }

    public final void loadTotals(MutableLiveData<HistoryFragment.PeriodTotals> target, Date endDate, Date startDate) {
        // The callback only forwards to postTotals with the same target.
        CategoryStatsTask task = new CategoryStatsTask(PooledRunner.getInstance(), repository, totals -> postTotals(target, totals));
        task.setInput(CategoryStatsTask.CategoryDateRange.of(endDate, startDate));
        task.execute();
    }

    private void postTotals(MutableLiveData<HistoryFragment.PeriodTotals> target, Map<ActivityType, Timed> totals) {
        // For entries worth 600 and 1200, total is 1800 and the resulting PeriodTotals is not
        // empty.
        long total = titleResolver.sumDurations(totals);
        HistoryFragment.PeriodTotals sums = new HistoryFragment.PeriodTotals(totals, total);
        target.postValue(sums);
    }

    /**
     * An unknown id returns a fresh LiveData that nothing ever posts to, so its observers never
     * fire.
     */
    public LiveData<HistoryFragment.PeriodTotals> getPeriodTotals(int periodId) {
        switch (periodId) {
            case 1:
                return weekTotals;

            case 2:
                return monthTotals;

            case 3:
                return quarterTotals;

            default:
                return new MutableLiveData<>();
        }
    }

    /**
     * Same id mapping as getPeriodTotals; unknown ids again get a LiveData that never receives a
     * value.
     */
    public LiveData<HistoryFragment.SeriesPair> getPeriodSeries(int periodId) {
        switch (periodId) {
            case 1:
                return weekSeries;

            case 2:
                return monthSeries;

            case 3:
                return quarterSeries;

            default:
                return new MutableLiveData<>();
        }
    }

    /**
     * Loads period data, only in case if it's not already available.
     */
    public void loadMissingPeriods() {
        // A period is skipped once either of its values has arrived; a call made while loads are
        // still pending starts them again, because both values are still null.
        if (weekTotals.getValue() == null
            && weekSeries.getValue() == null) {
            loadPeriod(1);
        }

        if (monthTotals.getValue() == null
            && monthSeries.getValue() == null) {
            loadPeriod(2);
        }

        if (quarterTotals.getValue() == null
            && quarterSeries.getValue() == null) {
            loadPeriod(3);
        }
    }
}
