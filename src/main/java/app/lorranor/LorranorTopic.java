/*
 * Lists the numbered topics, each with a fixed number from 1 to 9, plus UNKNOWN at -1, and maps a
 * number back to its topic.
 */
package app.lorranor;

public enum LorranorTopic {

    WHAT_IS_LORRANOR(1),
    HOW_COMMON_IS_LORRANOR(2),
    WHAT_CAUSES_LORRANOR(3),
    WHAT_CAN_I_DO(4),
    HOW_TO_LIVE_WITH_LORRANOR(5),
    COMMON_THERAPIES(6),
    CHANGING_THOUGHTS(7),
    SLEEP(8),
    ADDITIONAL_REFERENCES(9),

    UNKNOWN(-1);

    /**
     * Numbers are unique, which fromNumber relies on because it returns the first match.
     */
    public final int number;

    public int getNumber() {
        return this.number;
    }

    LorranorTopic(int number) {
        this.number = number;
    }

    public static LorranorTopic[] getAll() {
        return new LorranorTopic[]{
                LorranorTopic.WHAT_IS_LORRANOR,
                LorranorTopic.HOW_COMMON_IS_LORRANOR,
                LorranorTopic.WHAT_CAUSES_LORRANOR,
                LorranorTopic.WHAT_CAN_I_DO,
                LorranorTopic.HOW_TO_LIVE_WITH_LORRANOR,
                LorranorTopic.COMMON_THERAPIES,
                LorranorTopic.CHANGING_THOUGHTS,
                LorranorTopic.SLEEP,
                LorranorTopic.ADDITIONAL_REFERENCES,

                LorranorTopic.UNKNOWN};
    }

    /**
     * Linear scan of values(). Any number without a match, such as 0 or 10, yields UNKNOWN rather
     * than null, and -1 also reaches UNKNOWN through its own entry.
     */
    public static LorranorTopic fromNumber(int n) {
        for (LorranorTopic topic : LorranorTopic.values()) {
            if (topic.getNumber() == n) {
                return topic;
            }
        }
        return LorranorTopic.UNKNOWN;
    }
}
