/*
 * Fixed-field description of one speech-test item: its number, title, ear side, stimulus type and
 * answer list, which is stored as given rather than copied.
 */
package app.evvaza;

import java.util.ArrayList;

public class SpeechTestItem {
    public final ArrayList answers;
    public final EarSide side;
    public final String title;
    public final StimulusType type;
    public final int number;

    public enum EarSide {
        CENTER,
        LEFT,
        RIGHT;

        /**
         * Returns a new array in declaration order on each call, so callers may modify it without
         * affecting other calls.
         */
        public static EarSide[] allSides() {
            return new EarSide[] {
                    CENTER,
                    LEFT,
                    RIGHT
            };
        }
    }

    /**
     * HearingProfile routes WORDS to its word trackers and every other type to its number
     * trackers.
     */
    public enum StimulusType {
        WORDS,
        NUMBERS;

        public static StimulusType[] allTypes() {
            return new StimulusType[] {
                    WORDS,
                    NUMBERS
            };
        }
    }

    public SpeechTestItem(int number, EarSide ear, StimulusType type, ArrayList answers, String title) {
        this.number = number;
        this.side = ear;
        this.type = type;
        this.answers = answers;
        this.title = title;
    }

    public ArrayList getAnswers() {
        return answers;
    }

    public StimulusType getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }

    public EarSide getSide() {
        return side;
    }

    public String getTitle() {
        return title;
    }
}
