/*
 * Builds the network PlanRequest from the app's Request2. toPlanRequest reads the per-type
 * frequency map twice: once for the INVEST entry, which gives the minutes, and once for five
 * questionnaire answers. It adds the sound type label and the value taken from the support
 * setting. Every label is a fixed English string placed in the request, and no state is kept
 * between calls.
 */
package mapper;

import com.dratatia.lorranor.architecture.data.net.model.PlanRequest;

import app.lorranor.Goal;
import app.lorranor.Request2;
import app.lorranor.Sound;
import app.lorranor.Support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanRequestMapper {
    /**
     * Only NO, SOMETIMES and ALWAYS have labels; other frequencies, such as FIVE, give an empty
     * string. A null frequency throws NullPointerException at the switch.
     */
    public final String toAnswerLabel(Goal.Frequency frequency) {
        String label = "";
        switch (frequency) {
            case NO:
                label = "No";
                break;

            case SOMETIMES:
                label = "Sometimes";
                break;

            case ALWAYS:
                label = "Always";
                break;
        }

        return label;
    }

    /**
     * IMPACT is sent as "Life" rather than its own name; types without a case, such as INVEST,
     * give an empty string.
     */
    public final String toCategoryLabel(Goal.GoalType type) {
        String label = "";
        switch (type) {
            case RELAX:
                label = "Relax";
                break;

            case FOCUS:
                label = "Focus";
                break;

            case SLEEP:
                label = "Sleep";
                break;

            case IMPACT:
                label = "Life";
                break;

            case COMMUNICATION:
                label = "Communication";
                break;
        }
        return label;
    }

    public final PlanRequest.Question toQuestion(Goal.GoalType type, Goal.Frequency frequency) {
        PlanRequest.Question question = new PlanRequest.Question();
        question.setType(toCategoryLabel(type));
        question.setAnswer(toAnswerLabel(frequency));

        return question;
    }

    /**
     * The questions are always listed in the order relax, focus, sleep, impact, communication. The
     * map needs an entry for each of these five types, because a missing key passes null into
     * toAnswerLabel's switch.
     */
    public final PlanRequest.Questionnaire toQuestionnaire(Map<Goal.GoalType, Goal.Frequency> goalMap) {
        PlanRequest.Question relaxQuestion = toQuestion(Goal.GoalType.RELAX, goalMap.get(Goal.GoalType.RELAX));
        PlanRequest.Question focusQuestion = toQuestion(Goal.GoalType.FOCUS, goalMap.get(Goal.GoalType.FOCUS));
        PlanRequest.Question sleepQuestion = toQuestion(Goal.GoalType.SLEEP, goalMap.get(Goal.GoalType.SLEEP));
        PlanRequest.Question impactQuestion = toQuestion(Goal.GoalType.IMPACT, goalMap.get(Goal.GoalType.IMPACT));
        PlanRequest.Question communicationQuestion = toQuestion(Goal.GoalType.COMMUNICATION, goalMap.get(Goal.GoalType.COMMUNICATION));

        List<PlanRequest.Question> questions = new ArrayList<>();
        questions.add(relaxQuestion);
        questions.add(focusQuestion);
        questions.add(sleepQuestion);
        questions.add(impactQuestion);
        questions.add(communicationQuestion);

        PlanRequest.Questionnaire cionareq = new PlanRequest.Questionnaire();
        cionareq.setQuestions(questions);

        return cionareq;
    }

    /**
     * The INVEST entry must be present, since switching on null throws. For example, THIRTY gives
     * 30, and any frequency other than the four duration values gives 0.
     */
    public final int toMinutesToInvest(Map<Goal.GoalType, Goal.Frequency> goalMap) {
        Goal.Frequency freq = goalMap.get(Goal.GoalType.INVEST);
        switch (freq) {
            case FIVE:
                return 5;
            case FIFTEEN:
                return 15;
            case THIRTY:
                return 30;
            case SIXTY:
                return 60;
        }

        return 0;
    }

    /**
     * A null sound gives an empty string, whereas a sound whose type is not one of the four listed
     * gives "None". The two results are distinct, so callers can tell a missing sound from an
     * unlisted type.
     */
    public final String toLorranorTypeLabel(Sound sound) {
        if (sound == null)
            return "";

        switch (sound.getType()) {
            case WHISTLE:
                return "Whistle";

            case RING:
                return "Ring";

            case HISS:
                return "Hiss";

            case ROAR:
                return "Roar";
        }

        return "None";
    }

    /**
     * Returns -1 when no support is set; otherwise it returns the support's duration in minutes as
     * the value sent.
     */
    public final long toSoundId(Support support) {
        if (support == null)
            return -1L;

        return support.getDurationMinutes();
    }

    /**
     * The request must be non-null, and its sessions map must satisfy both toMinutesToInvest and
     * toQuestionnaire.
     */
    public PlanRequest toPlanRequest(Request2 request) {
        int minutesToInvest = toMinutesToInvest(request.getSessionsByType());
        String lorranorType = toLorranorTypeLabel(request.getSoundType());
        long supportKindId = toSoundId(request.getSupport());
        PlanRequest.Questionnaire cionareq = toQuestionnaire(request.getSessionsByType());

        PlanRequest planRequest = new PlanRequest();
        planRequest.setMinutesToInvest(minutesToInvest);
        planRequest.setLorranorType(lorranorType);
        // The narrowing cast keeps only the low 32 bits; -1 stays -1, and small minute counts pass
        // through unchanged.
        planRequest.setPreferredSoundId((int) supportKindId);
        planRequest.setQuestionnaire(cionareq);
        return planRequest;
    }
}
