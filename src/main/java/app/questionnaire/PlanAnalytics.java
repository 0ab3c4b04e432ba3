/*
 * Turns questionnaire choices and the exit state into fixed string labels and sends them through
 * the Analytics2 tracker given to the constructor. Each label method maps an enum value to a
 * string through a switch; when no case matches, it returns its preset default, which is an empty
 * string except in lorranorTypeLabel. trackPlanExit logs one "plan-created" event.
 * trackPlanDetails builds every label first, then sends two indexed dimension pairs, then logs a
 * "lorranor-problem" event and a "preferred-sound" event.
 */
package app.questionnaire;

import android.text.TextUtils;

import app.analytics.Analytics2;
import androidx.core.util.Pair;
import app.lorranor.DailyPlan;
import app.lorranor.Goal;
import app.lorranor.Program;
import app.lorranor.Sound;
import app.lorranor.Support;
import app.util.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PlanAnalytics {
    /**
     * Every event and dimension in this class goes through this tracker.
     */
    public final Analytics2 tracker;

    public PlanAnalytics(Analytics2 tracker) {
        this.tracker = tracker;
    }

    /**
     * UNKNOWN gives "N/A", and a level with no case gives "". If getLevel() returns null, the
     * switch throws NullPointerException, as any Java switch on a null enum does.
     */
    public final String levelLabel(Program program) {
        String label = "";
        switch (program.getLevel()) {
            case BEGINNER_A:
                label = "beginnerA";
                break;
            case BEGINNER_B:
                label = "beginnerB";
                break;
            case BEGINNER_C:
                label = "beginnerC";
                break;
            case CASUAL_A:
                label = "casualA";
                break;
            case CASUAL_B:
                label = "casualB";
                break;
            case CASUAL_C:
                label = "casualC";
                break;
            case REGULAR_A:
                label = "regularA";
                break;
            case REGULAR_B:
                label = "regularB";
                break;
            case REGULAR_C:
                label = "regularC";
                break;
            case SERIOUS_A:
                label = "seriousA";
                break;
            case SERIOUS_B:
                label = "seriousB";
                break;
            case SERIOUS_C:
                label = "seriousC";
                break;
            case UNKNOWN:
                label = "N/A";
                break;
        }
        return label;
    }

    /**
     * THERAPEUTICAL maps to "therapeutic"; any kind with no case gives "".
     */
    public final String soundTypeLabel(Support support) {
        String label = "";
        switch (support.getKind()) {
            case ENVIRONMENTAL:
                label = "environmental";
                break;
            case MUSIC:
                label = "music";
                break;
            case THERAPEUTICAL:
                label = "therapeutic";
                break;
        }
        return label;
    }

    /**
     * Answers are read in a fixed order: RELAX, FOCUS, SLEEP, IMPACT, COMMUNICATION. Each is
     * labelled by answerLabel and the labels are joined with bare commas. Example: ALWAYS, NO,
     * SOMETIMES, NO, ALWAYS gives "always,no,sometimes,no,always". A missing key makes Map.get
     * return null, and answerLabel's switch then throws NullPointerException.
     */
    public final String questionsLabel(Map<Goal.GoalType, Goal.Frequency> answers) {
        List<Goal.Frequency> questionsAnswer = Arrays.asList(
                answers.get(Goal.GoalType.RELAX),
                answers.get(Goal.GoalType.FOCUS),
                answers.get(Goal.GoalType.SLEEP),
                answers.get(Goal.GoalType.IMPACT),
                answers.get(Goal.GoalType.COMMUNICATION)
        );
        List<String> stringList = new ArrayList<>();
        for (Goal.Frequency answer : questionsAnswer) {
            stringList.add(answerLabel(answer));
        }
        return TextUtils.join(",", stringList);
    }

    /**
     * Only the INVEST answer is used, mapped to its minute count as text, for example THIRTY gives
     * "30". Any other Frequency value gives "", and a missing INVEST key throws
     * NullPointerException in the switch.
     */
    public final String commitmentLabel(Map<Goal.GoalType, Goal.Frequency> answers) {
        String label = "";
        switch (answers.get(Goal.GoalType.INVEST)) {
            case FIVE:
                label = "5";
                break;
            case FIFTEEN:
                label = "15";
                break;
            case THIRTY:
                label = "30";
                break;
            case SIXTY:
                label = "60";
                break;
        }
        return label;
    }

    /**
     * The default is "unspecified" and is kept for a type with no case, while UNKNOWN returns
     * "none".
     */
    public final String lorranorTypeLabel(Sound sound) {
        String label = "unspecified";
        switch (sound.getType()) {
            case ROAR:
                label = "roar";
                break;
            case HISS:
                label = "hiss";
                break;
            case WHISTLE:
                label = "whistle";
                break;
            case RING:
                label = "ring";
                break;
            case UNKNOWN:
                label = "none";
                break;
        }
        return label;
    }

    /**
     * Maps NO, SOMETIMES and ALWAYS to lowercase words; any other Frequency gives "".
     */
    public final String answerLabel(Goal.Frequency answer) {
        String labelAnswer = "";
        switch (answer) {
            case NO:
                labelAnswer = "no";
                break;
            case SOMETIMES:
                labelAnswer = "sometimes";
                break;
            case ALWAYS:
                labelAnswer = "always";
                break;
        }
        return labelAnswer;
    }

    // itemType is the questionnaire page type of the page the user left on
    public void trackPlanExit(int itemType, int current, boolean completed) {
        // exitAt stays "" for any page type not listed below.
        String exitAt = "";
        String result = completed ? "completed" : "leave";
        // Question pages report a 1-based position, so current 0 gives "question1" and current 3
        // gives "question4".
        switch (itemType) {
            case 1:
                exitAt = "question" + (current + 1);
                break;
            case 2:
                exitAt = "tinnitustype";
                break;
            case 3:
                exitAt = "sounds";
                break;
            case 4:
                exitAt = "balance";
                break;
            case 5:
                exitAt = "loading";
                break;
            case 6:
                exitAt = "recommended plan";
                break;
            case -1:
                exitAt = "N/A";
                break;
        }
        // Sends exactly one event carrying both attributes.
        tracker.logEvent("plan-created", Maps.mapOfTwo("Result", result, "Exit point", exitAt));
    }

    /**
     * All labels are computed before anything is sent, so an exception from a missing answer
     * leaves no partial dimensions or events logged.
     */
    public void trackPlanDetails(DailyPlan plan, Sound sound, Support support, Map<Goal.GoalType, Goal.Frequency> answers) {
        // dimension index 0: plan level
        Pair levelDimension = new Pair(0, levelLabel(plan.getProgram()));

        String lorranorType = lorranorTypeLabel(sound);
        // dimension index 1: lorranor type
        Pair typeDimension = new Pair(1, lorranorType);

        String questions = questionsLabel(answers);
        String commitment = commitmentLabel(answers);
        String preferred = soundTypeLabel(support);
        // The two dimensions go out as one list of raw index and label pairs, before the named
        // events.
        tracker.sendEvents(Arrays.asList(
                levelDimension,
                typeDimension
        ));
        tracker.logEvent("lorranor-problem", Maps.mapOfTwo("Questions", questions, "Commitment", commitment));
        tracker.logEvent("preferred-sound", Maps.singletonMap("Sound type", preferred));
    }
}
