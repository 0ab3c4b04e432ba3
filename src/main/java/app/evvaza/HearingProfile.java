/*
 * Collects a listener's speech-test answers into six EarThresholds, one per stimulus type and ear
 * side, and turns them into a score, a percentage and a questionnaire-based result. Answers arrive
 * through addAnswer, which routes them with getEarThresholds. computeScores then averages the
 * trackers the equipment calls for and passes the resulting score to the DallaLinScore. Age,
 * gender and completion are plain state set by callers.
 */
package app.evvaza;

public class HearingProfile {
    public Gender gender;

    public Integer age;
    /**
     * Null until setComplete is called; after that it is always true or false.
     */
    public Boolean complete = null;
    public EarThresholds numbersCenter;
    public EarThresholds numbersLeft;
    public EarThresholds numbersRight;
    public EarThresholds wordsCenter;
    public EarThresholds wordsLeft;
    public EarThresholds wordsRight;
    public DallaLinScore result;
    /**
     * score and percentage stay null until computeScores runs.
     */
    public Double score;
    public Double percentage;

    public enum Gender {
        MALE,
        FEMALE;

        public static Gender[] allGenders() {
            return new Gender[] {
                    MALE,
                    FEMALE
            };
        }
    }
    /**
     * Every tracker and the result exist right after construction, so addAnswer and computeScores
     * can be called at once.
     */
    public HearingProfile() {
        initEars();
        result = new DallaLinScore();
    }

    public void addAnswer(SpeechTestItem.StimulusType stimulusType, SpeechTestItem.EarSide side, int correctFlag) {
        getEarThresholds(stimulusType, side).addValue(correctFlag);
    }

    /**
     * With SPEAKERS only the two center trackers are used; any other equipment uses the left and
     * right trackers and keeps the lower of the two side means.
     */
    public void computeScores(DallaLinSession.Equipment equipment) {
        if(equipment == DallaLinSession.Equipment.SPEAKERS) {
            wordsCenter.computeAverage();
            numbersCenter.computeAverage();
            score = (wordsCenter.getAverage() + numbersCenter.getAverage()) / 2;
        } else {
            wordsLeft.computeAverage();
            numbersLeft.computeAverage();
            wordsRight.computeAverage();
            numbersRight.computeAverage();
            // Example: left averages 3 and 2 give 2.5, right averages 1 and 2 give 1.5, so score
            // is 1.5.
            score = Math.min(
                    (wordsLeft.getAverage() + numbersLeft.getAverage()) / 2,
                    (wordsRight.getAverage() + numbersRight.getAverage()) / 2
                    );
        }
        // A score of 2.5 gives 50, and a score of 5, the value EarThresholds uses when answers are
        // missing, gives 100.
        percentage = score / 5 * 100;
        result.updateScore(equipment, score);
    }

    public Integer getAge() {
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * Any stimulus type other than WORDS maps to the numbers trackers; the default branches never
     * run for a non-null side since all three sides are handled, and a null side throws
     * NullPointerException at the switch.
     */
    public EarThresholds getEarThresholds(SpeechTestItem.StimulusType stimulusType, SpeechTestItem.EarSide side) {
        final EarThresholds t;

        if (stimulusType == SpeechTestItem.StimulusType.WORDS) {
            switch (side) {
                case CENTER:
                    t = wordsCenter;
                    break;
                case LEFT:
                    t = wordsLeft;
                    break;
                case RIGHT:
                    t = wordsRight;
                    break;
                default:
                    t = null;
                    break;
            }
        } else {
            switch (side) {
                case CENTER:
                    t = numbersCenter;
                    break;
                case LEFT:
                    t = numbersLeft;
                    break;
                case RIGHT:
                    t = numbersRight;
                    break;
                default:
                    t = null;
                    break;
            }
        }
        return t;
    }

    public DallaLinScore getResult() {
        return result;
    }

    public Double getScore() {
        return score;
    }

    public boolean hasEnoughResults(SpeechTestItem.StimulusType stimulusType, SpeechTestItem.EarSide side) {
        EarThresholds t = getEarThresholds(stimulusType, side);

        return t.hasEnoughValues();
    }

    public Boolean getComplete() {
        return complete;
    }

    /**
     * Replaces all six trackers with empty ones, discarding answers already added.
     */
    public void initEars() {
        wordsCenter = new EarThresholds();
        numbersCenter = new EarThresholds();

        wordsLeft = new EarThresholds();
        numbersLeft = new EarThresholds();
        wordsRight = new EarThresholds();
        numbersRight = new EarThresholds();
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

}
