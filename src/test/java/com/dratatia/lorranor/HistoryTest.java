/*
 * Inserts sessions of different kinds and ages, opens the history screen and checks what its view
 * model computes: totals for the 7, 30 and 90 day periods and ranked lists of top sounds. It also
 * checks two UI behaviours. A tap on the 30 days tab must switch the pager. Loading the week page
 * again while it shows must keep each row once.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.lorranor.architecture.presentation.history.HistoryActivity;
import com.dratatia.lorranor.architecture.presentation.history.HistoryAdapter;
import com.dratatia.lorranor.architecture.presentation.history.HistoryFragment;
import com.dratatia.lorranor.architecture.presentation.history.HistoryViewModel;
import com.dratatia.lorranor.model.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import app.lorranor.ActivityType;

/** The usage history pages from the session rows. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    @Test
    public void periodPagesTotalTheirSessionsAndListTheTopOnes() throws Exception {
        long now = System.currentTimeMillis();
        // Soundscape 1 played for 10 minutes an hour ago, inside every period.
        App.getDatabaseManager().insertSession(new Session(-1, now - 60 * MINUTE, 10 * MINUTE, 1, -1));
        SQLiteDatabase db = App.getDatabaseManager().getWritableDatabase();
        // Breathing sessions go straight into their own table with raw SQL: 5 minutes, half an
        // hour ago.
        db.execSQL("INSERT INTO breathing_sessions (date, duration) VALUES (?, ?)", new Object[]{now - 30 * MINUTE, 5 * MINUTE});
        // Twenty days ago: only in the 30 and 90 day pages.
        App.getDatabaseManager().insertSession(new Session(-1, now - TimeUnit.DAYS.toMillis(20), 30 * MINUTE, 2, -1));
        // A meditation (sound 7 is in category 4), and sixty days ago: only in the 90 day page.
        App.getDatabaseManager().insertSession(new Session(-1, now - 120 * MINUTE, 12 * MINUTE, -1, 7));
        // Sixty minutes of soundscape 1, sixty days back.
        App.getDatabaseManager().insertSession(new Session(-1, now - TimeUnit.DAYS.toMillis(60), 60 * MINUTE, 1, -1));

        TestHost.installPlaybackService();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        HistoryFragment fragment = (HistoryFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryFragment).findFirst().get();
        HistoryViewModel model = fragment.viewModel;
        // Periods 2 and 3 are requested here, and the wait below covers all three totals and the
        // month series.
        model.loadPeriod(2);
        model.loadPeriod(3);
        TestHost.waitFor(() -> model.weekTotals.getValue() != null && model.monthTotals.getValue() != null
                && model.quarterTotals.getValue() != null && model.monthSeries.getValue() != null);

        HistoryFragment.PeriodTotals week = model.weekTotals.getValue();
        // Week: 12 + 10 + 5 = 27 minutes, split into meditation, soundscape and breathing.
        assertEquals(27 * MINUTE, week.total);
        assertEquals(12 * MINUTE, week.totals.get(ActivityType.MEDITATION).getTimestamp());
        assertEquals(10 * MINUTE, week.totals.get(ActivityType.SOUNDSCAPE).getTimestamp());
        assertEquals(5 * MINUTE, week.totals.get(ActivityType.BREATH).getTimestamp());
        // The month adds the 30 minutes from twenty days ago, giving 57; the quarter adds the 60
        // from sixty days ago, giving 117.
        assertEquals(57 * MINUTE, model.monthTotals.getValue().total);
        assertEquals(117 * MINUTE, model.quarterTotals.getValue().total);
        // Top soundscapes, longest first, and top meditations, by title.
        HistoryFragment.SeriesPair month = model.monthSeries.getValue();
        // Within 30 days soundscape 2 has 30 minutes and soundscape 1 has 10, because its 60
        // minute session is older, so 2 ranks first.
        assertEquals(App.getSoundLibrary().getSoundScape(2).getTitle(), month.primary.get(0).label);
        assertEquals(App.getSoundLibrary().getSoundScape(1).getTitle(), month.primary.get(1).label);
        // The meditation list labels sound 7 by its title, Body Scan.
        assertEquals("Body Scan", month.secondary.get(0).label);

        // A finger on "30 days" reaches the tab, above the pages, and shows its page.
        MyReliefTest.layout(activity.getWindow().getDecorView());
        // A positional tap rather than performClick, so the touch is dispatched through the
        // laid-out window to whatever lies under the tab.
        TestHost.tap(fragment.binding.tabLayout.getTabAt(1).view);
        assertEquals(1, fragment.binding.viewPager.getCurrentItem());

        // Loaded again while its rows show, the week page lists each row once.
        ViewGroup pager = fragment.binding.viewPager;
        // The page showing is the pager child whose left edge is at 0 after layout.
        View page = IntStream.range(0, pager.getChildCount()).mapToObj(pager::getChildAt)
                .filter(v -> v.getLeft() == 0).findFirst().get();
        RecyclerView list = page.findViewById(R.id.topSoundsList);
        int rows = list.getAdapter().getItemCount();
        // Scrolling to the end binds the lower rows, so the header near the end has a view holder.
        list.scrollToPosition(rows - 1);
        MyReliefTest.layout(activity.getWindow().getDecorView());
        // The current series is kept so the wait can tell when loadPeriod(1) has posted a new one.
        HistoryFragment.SeriesPair shown = model.weekSeries.getValue();
        model.loadPeriod(1);
        TestHost.waitFor(() -> model.weekSeries.getValue() != shown);
        shadowOf(Looper.getMainLooper()).idle();
        MyReliefTest.layout(activity.getWindow().getDecorView());
        // After the reload the top soundscapes header must still be at rows - 4, the position
        // computed from the row count before reloading.
        HistoryAdapter.HeaderHolder title = (HistoryAdapter.HeaderHolder) list.findViewHolderForAdapterPosition(rows - 4);
        assertEquals(activity.getString(R.string.history_top_soundscapes), title.title.getText().toString());
    }
}
