/*
 * Holds a four-question questionnaire of weighted answer options and turns it, together with the
 * test equipment and a hearing threshold, into a numeric score and a priority label. The
 * constructor builds the questions, and updateScore must run before getScore or getPriorityLabel
 * reflect anything but the initial 0.0. Each question's contribution comes from its own getScore,
 * and the total then adds fixed amounts for equipment and threshold.
 */
package app.evvaza;

import com.dratatia.lorranor.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DallaLinScore {
    /**
     * Last total computed by updateScore; it stays 0.0 until then, which getPriorityLabel reports
     * as low priority.
     */
    public double score;
    /**
     * Kept in the order question1 to question4 and returned directly by getQuestions, so callers
     * share this same list.
     */
    public ArrayList<ChoiceGroup> questions;

    public DallaLinScore() {
        // The first question is scored with ScoreMode.MAX, unlike the other three, which use SUM;
        // its option weights are 3, 1, 2, 0 and 0.
        ChoiceGroup question1 = new ChoiceGroup(
                R.string.hearing_test_question_1,
                new ArrayList<>(Arrays.asList(
                        new ChoiceOption(R.string.hearing_test_question_1_answer_1,
                                "I'm curious to check my hearing.", 3.0),
                        new ChoiceOption(R.string.hearing_test_question_1_answer_2,
                                "I have hearing loss and want to re-check it.", 1.0),
                        new ChoiceOption(R.string.hearing_test_question_1_answer_3,
                                "Someone encouraged me to do it.", 2.0),
                        new ChoiceOption(R.string.hearing_test_question_1_answer_4,
                                "I know someone with hearing loss.", 0.0),
                        new ChoiceOption(R.string.hearing_test_question_none,
                                "None of the above.", 0.0)
                )),
                ChoiceGroup.ScoreMode.MAX
        );

        ChoiceGroup question2 = new ChoiceGroup(
                R.string.hearing_test_question_2,
                new ArrayList<>(Arrays.asList(
                        new ChoiceOption(R.string.hearing_test_question_2_answer_1,
                                "Noisy places (restaurants, bars, crowds...)", 2.0),
                        new ChoiceOption(R.string.hearing_test_question_2_answer_2,
                                "Group conversations (>3 people).", 2.0),
                        new ChoiceOption(R.string.hearing_test_question_2_answer_3,
                                "Taking phone calls.", 2.0),
                        new ChoiceOption(R.string.hearing_test_question_none,
                                "None of the above.", 0.0)
                )),
                ChoiceGroup.ScoreMode.SUM
        );

        ChoiceGroup question3 = new ChoiceGroup(
                R.string.hearing_test_question_3,
                new ArrayList<>(Arrays.asList(
                        new ChoiceOption(R.string.hearing_test_question_3_answer_1,
                                "I don’t socialise as much as I used to.",
                                1.0),
                        new ChoiceOption(R.string.hearing_test_question_3_answer_2,
                                "At the end of the day, I’m more tired.",
                                1.0),
                        new ChoiceOption(R.string.hearing_test_question_3_answer_3,
                                "Frustrated, embarrassed and negative.",
                                1.0),
                        new ChoiceOption(R.string.hearing_test_question_none,
                                "None of the above.", 0.0)
                )),
                ChoiceGroup.ScoreMode.SUM
        );

        // Every option except the shared "none" entry weighs 0.5 here, the smallest non-zero
        // weights in the questionnaire.
        ChoiceGroup question4 = new ChoiceGroup(
                R.string.hearing_test_question_4,
                new ArrayList<>(Arrays.asList(
                        new ChoiceOption(R.string.hearing_test_question_4_answer_1,
                                "Ringing or buzzing sounds (lorranor).", 0.5),
                        new ChoiceOption(R.string.hearing_test_question_4_answer_2,
                                "Pain in one or both ears.", 0.5),
                        new ChoiceOption(R.string.hearing_test_question_4_answer_3,
                                "One or both ears feel full.", 0.5),
                        new ChoiceOption(R.string.hearing_test_question_none,
                                "None of the above.", 0.0)
                )),
                ChoiceGroup.ScoreMode.SUM
        );
        questions = new ArrayList<>(Arrays.asList(question1, question2, question3, question4));
    }

    /**
     * Adds up each question's score, then adds 1 for headphones and 2 or 1 depending on the
     * threshold; for example, question scores totalling 5, headphones and a threshold of 1.5 give
     * 5 + 1 + 2 = 8.
     */
    public void updateScore(DallaLinSession.Equipment equipment, Double earThresholds) {
        double sum = 0;
        for(ChoiceGroup question: questions) {
            sum += question.getScore();
        }

        // Because equals is called on equipment, a null equipment throws NullPointerException.
        if(equipment.equals(DallaLinSession.Equipment.HEADPHONES)) {
            sum += 1;
        }

        // The threshold is unboxed here, so it must be non-null; any value of 2 or more, including
        // the 5 that EarThresholds uses when answers are missing, adds only 1.
        if(earThresholds < 2) {
            sum += 2;
        }else {
            sum += 1;
        }
        score = sum;
    }

    /**
     * Both bounds are exclusive: above 8 is high, below 6 is low, and 6 through 8 inclusive is
     * medium, so the total of 8 in the example above is medium.
     */
    public String getPriorityLabel() {
        if(score > 8) {
            return "High priority";
        }else if (score < 6) {
            return "Low priority";
        } else {
            return "Medium priority";
        }
    }

    public double getScore() {
        return score;
    }

    public ArrayList<ChoiceGroup> getQuestions() {
        return questions;
    }
}
