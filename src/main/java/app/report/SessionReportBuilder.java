package app.report;

import app.lorranor.ActivityType;
import app.lorranor.History;
import app.lorranor.LorranorTopic;
import app.lorranor.Summary;
import app.lorranor.Timed;

import com.dratatia.lorranor.architecture.domain.Meditation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds the report of one plan week from its goals and what was done: each range holds the time
 * used and the goal (ms, as the plan stores it), each learn topic whether it was opened, each meditation whether enough
 * meditation sessions were played.
 */
public class SessionReportBuilder {
    private final Summary targets;
    private final int index;
    private final Date start;

    public SessionReportBuilder(Summary targets, int index, Date start) {
        this.targets = targets;
        this.index = index;
        this.start = start;
    }

    public History build(Timed soundscapes, Timed imagery, Timed breath, List openedTopics, List sessions) {
        List<History.Topic> entries = new ArrayList<>();
        for (Object topic : targets.getCompletedSessions()) {
            entries.add(new History.Topic((LorranorTopic) topic, openedTopics.contains(topic)));
        }
        int meditationsPlayed = 0;
        for (Object session : sessions) {
            if (((Timed.TimedActivity) session).getType() == ActivityType.MEDITATION) {
                meditationsPlayed++;
            }
        }
        List<History.Id> flags = new ArrayList<>();
        for (Object item : targets.getPendingSessions()) {
            flags.add(new History.Id(((Meditation) item).getSoundFileId(), flags.size() < meditationsPlayed));
        }
        return new History(index, start,
                new History.Range(soundscapes.getTimestamp(), targets.getTotalMinutes()),
                new History.Range(imagery.getTimestamp(), targets.getCompletedMinutes()),
                new History.Range(breath.getTimestamp(), targets.getTargetMinutes()),
                entries, flags);
    }
}
