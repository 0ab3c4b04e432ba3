/*
 * Names the five kinds of activity a timed entry can record; getAll returns them in declaration
 * order.
 */
package app.lorranor;

public enum ActivityType {
    SOUNDSCAPE,
    LEARN,
    BREATH,
    MEDITATION,
    IMAGERY;

    public static ActivityType[] getAll() {
        return new ActivityType[] {
            ActivityType.SOUNDSCAPE,
            ActivityType.LEARN,
            ActivityType.BREATH,
            ActivityType.MEDITATION,
            ActivityType.IMAGERY
        };
    }
}
