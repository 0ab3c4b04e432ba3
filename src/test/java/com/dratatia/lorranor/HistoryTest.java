package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.dratatia.lorranor.architecture.presentation.history.HistoryActivity;
import com.dratatia.lorranor.architecture.presentation.history.HistoryFragment;
import com.dratatia.lorranor.architecture.presentation.history.HistoryViewModel;
import com.dratatia.lorranor.model.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.lorranor.ActivityType;

/** J16: the usage history pages from the session rows. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    @Test
    public void weekAndMonthPagesTotalTheirSessions() throws Exception {
        long now = System.currentTimeMillis();
        App.getDatabaseManager().insertSession(new Session(-1, now - 60 * MINUTE, 10 * MINUTE, 1, -1));
        SQLiteDatabase db = App.getDatabaseManager().getWritableDatabase();
        db.execSQL("INSERT INTO breathing_sessions (date, duration) VALUES (?, ?)", new Object[]{now - 30 * MINUTE, 5 * MINUTE});
        // Twenty days ago: only in the 30 and 90 day pages.
        App.getDatabaseManager().insertSession(new Session(-1, now - TimeUnit.DAYS.toMillis(20), 30 * MINUTE, 2, -1));

        TestHost.installPlaybackService();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        HistoryFragment fragment = (HistoryFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryFragment).findFirst().get();
        HistoryViewModel model = fragment.viewModel;
        model.loadPeriod(2);
        TestHost.waitFor(() -> model.weekTotals.getValue() != null && model.monthTotals.getValue() != null);

        HistoryFragment.PeriodTotals week = model.weekTotals.getValue();
        assertEquals(15 * MINUTE, week.total);
        assertEquals(10 * MINUTE, week.totals.get(ActivityType.SOUNDSCAPE).getTimestamp());
        assertEquals(5 * MINUTE, week.totals.get(ActivityType.BREATH).getTimestamp());
        assertEquals(45 * MINUTE, model.monthTotals.getValue().total);
    }
}
