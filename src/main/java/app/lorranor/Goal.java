/*
 * Pairs a goal type with a raw list of frequency answers, and defines the two enums that name
 * them, each with a getAll that returns every constant in declaration order.
 */
package app.lorranor;

import java.util.List;

public class Goal {

    public final GoalType type;

    public GoalType getType() {
        return this.type;
    }
    /**
     * Raw list, so any element type is accepted; nothing here checks that entries are Frequency
     * values.
     */
    public final List frequencies;

    public List getFrequencies() {
        return this.frequencies;
    }

    public Goal(GoalType type, List frequencies) {
        this.type = type;
        this.frequencies = frequencies;
    }

    public enum GoalType {

        RELAX,
        FOCUS,
        SLEEP,

        IMPACT,
        COMMUNICATION,

        INVEST;

        /**
         * Builds a fresh array on each call, so callers may change it without affecting later
         * calls.
         */
        public static GoalType[] getAll() {
            return new GoalType[]{
                    GoalType.RELAX,

                    GoalType.FOCUS,
                    GoalType.SLEEP,

                    GoalType.IMPACT,
                    GoalType.COMMUNICATION,

                    GoalType.INVEST};
        }
    }

    /**
     * Seven constants; getAll returns them in the same order as values().
     */
    public enum Frequency {
        NO,
        SOMETIMES,
        ALWAYS,
        FIVE,
        FIFTEEN,
        THIRTY,
        SIXTY;

        public static Frequency[] getAll() {
            return new Frequency[]{
                    Frequency.NO,
                    Frequency.SOMETIMES,
                    Frequency.ALWAYS,

                    Frequency.FIVE,
                    Frequency.FIFTEEN,
                    Frequency.THIRTY,
                    Frequency.SIXTY};
        }
    }
}
