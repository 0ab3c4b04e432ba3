/*
 * Records one history snapshot: a count, a date, three time ranges labelled before, during and
 * after, and raw lists of entries and flags. The nested Element interface lets Id and Topic be
 * handled alike through isMarked, and Range holds a start and end pair. All fields are final and
 * set once in the constructor, with lists kept by reference.
 */
package app.lorranor;

import java.util.Date;
import java.util.List;

public class History {

    public final List flags;

    public List getFlags() {
        return this.flags;
    }

    public final Date date;

    public Date getDate() {
        return this.date;
    }

    /**
     * count has no getter, unlike the other fields, so it is read directly.
     */
    public final int count;

    public final Range before;

    public Range getBefore() {
        return this.before;
    }

    public final Range during;

    public Range getDuring() {
        return this.during;
    }

    public final Range after;

    public Range getAfter() {
        return this.after;
    }

    public final List entries;

    public List getEntries() {
        return this.entries;
    }

    public History(
            int count,
            Date date,
            Range before,
            Range during,
            Range after,
            List entries,
            List flags) {

        this.count = count;
        this.date = date;
        this.before = before;
        this.during = during;
        this.after = after;
        this.entries = entries;
        this.flags = flags;
    }

    /**
     * Common view over Id and Topic, so a mixed list can be filtered by isMarked alone.
     */
    public interface Element {
        boolean isMarked();
    }

    public static class Id implements Element {

        public final boolean marked;
        @Override
        public boolean isMarked() {
            return marked;
        }

        public final long id;
        public long getId() {
            return id;
        }

        /**
         * Returns the same marked value as isMarked; the two are interchangeable.
         */
        public boolean isFlagged() {
            return marked;
        }

        public Id(long id, boolean flagged) {
            this.id = id;
            this.marked = flagged;
        }
    }

    public static class Topic implements Element {

        public final LorranorTopic topic;
        public LorranorTopic getTopic() {
            return topic;
        }

        public final boolean flagged;
        @Override
        public boolean isMarked() {
            return flagged;
        }

        /**
         * Returns flagged, the same value isMarked reports.
         */
        public boolean isVisible() {
            return flagged;
        }

        public Topic(LorranorTopic topic, boolean flagged) {
            this.topic = topic;
            this.flagged = flagged;
        }
    }

    /**
     * Stores start and end as given; nothing checks that start is not after end, and the unit is
     * whatever callers pass.
     */
    public static class Range {

        public final long start;

        public long getStart() {
            return this.start;
        }

        public final long end;

        public long getEnd() {
            return this.end;
        }

        public Range(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }
}
