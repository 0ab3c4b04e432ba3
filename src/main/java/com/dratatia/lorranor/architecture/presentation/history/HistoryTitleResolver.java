package com.dratatia.lorranor.architecture.presentation.history;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import app.lorranor.ActivityType;
import app.lorranor.Timed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns stored activity records into display items and sums category totals.
 */
public class HistoryTitleResolver {
    /**
     * Converts sparse structure of entities to the list of displayable entities.
     *
     * @return List of entities, ready to be displayed.
     */
    public List<HistoryFragment.HistoryItem> toItems(List<Timed.TimedActivity> sources) {
        List<HistoryFragment.HistoryItem> items = new ArrayList<>();

        // each activity type should be resolved in different way
        // to show real name of each entity, we should find it in repository
        for (Timed.TimedActivity timed : sources) {
            // The title lookup uses the value of getDuration() as the entity id.
            final String title = resolveTitle(timed.getType(), timed.getDuration());
            HistoryFragment.HistoryItem item = new HistoryFragment.HistoryItem(timed.getTimestamp(), title);
            items.add(item);
        }

        return items;
    }

    /**
     * Returns "-" for types other than SOUNDSCAPE and MEDITATION, and when the library has no
     * entry for the id.
     */
    public final String resolveTitle(ActivityType category, long entityId) {
        String title = "-";

        switch (category) {
            case SOUNDSCAPE:
                SoundScape scape = App.getSoundLibrary().getSoundScape(entityId);

                if (scape != null) {
                    title = scape.getTitle();
                }
                break;

            case MEDITATION:
                SoundFile file = App.getSoundLibrary().getSoundFile(entityId);

                if (file != null) {
                    title = file.title;
                }
                break;

            default:
                break;
        }

        return title;
    }

    /**
     * Adds getTimestamp() of every entry. An empty map gives 0, so PeriodTotals.isEmpty() is true.
     */
    public long sumDurations(Map<ActivityType, Timed> totals) {
        long value = 0L;

        // sum the values of every entry
        for (Map.Entry<ActivityType, Timed> entry : totals.entrySet()) {
            value += entry.getValue().getTimestamp();
        }

        return value;
    }
}
