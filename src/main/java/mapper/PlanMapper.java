/*
 * Converts network plan entities into domain objects, with no state kept between calls. toPlan is
 * the entry point: it sends both week lists through toWeekPlans, the soundscape list through
 * toSoundScapes and the type string through toPlanType. toWeekPlans in turn uses toQuestionTypes
 * and toMeditationIds for each week. Null lists become empty lists, and unrecognised codes become
 * UNKNOWN values, so a partial response still yields a complete Course.
 */
package mapper;

import com.dratatia.lorranor.architecture.data.net.model.PlanEntity;
import com.dratatia.lorranor.architecture.data.net.model.SoundEntity;
import com.dratatia.lorranor.architecture.data.net.model.SoundScapeEntity;
import com.dratatia.lorranor.architecture.data.net.model.WeekPlanEntity;
import com.dratatia.lorranor.architecture.domain.Meditation;
import com.dratatia.lorranor.model.SoundScape;

import app.lorranor.Course;
import app.lorranor.Program;
import app.lorranor.LorranorTopic;
import app.lorranor.Summary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlanMapper {

    /**
     * Matches the type case-insensitively against twelve level codes; for example "RegularB"
     * lowercases to "regularb" and yields REGULAR_B, while the Program keeps the string exactly as
     * received. A null type gives UNKNOWN with an empty string; any other unmatched string gives
     * UNKNOWN with that string kept.
     */
    public final Program toPlanType(String type) {
        if (type == null)
            return new Program(Program.ProgramLevel.UNKNOWN, "");

        Program.ProgramLevel pl;
        // Locale.ROOT keeps the lowercasing independent of the device locale, so letters such as
        // "I" always match their ASCII lowercase form.
        switch (type.toLowerCase(Locale.ROOT)) {
            case "beginnera":
                pl = Program.ProgramLevel.BEGINNER_A;
                break;
            case "beginnerb":
                pl = Program.ProgramLevel.BEGINNER_B;
                break;
            case "beginnerc":
                pl = Program.ProgramLevel.BEGINNER_C;
                break;
            case "regulara":
                pl = Program.ProgramLevel.REGULAR_A;
                break;
            case "regularb":
                pl = Program.ProgramLevel.REGULAR_B;
                break;
            case "regularc":
                pl = Program.ProgramLevel.REGULAR_C;
                break;
            case "seriousa":
                pl = Program.ProgramLevel.SERIOUS_A;
                break;
            case "seriousb":
                pl = Program.ProgramLevel.SERIOUS_B;
                break;
            case "seriousc":
                pl = Program.ProgramLevel.SERIOUS_C;
                break;
            case "casuala":
                pl = Program.ProgramLevel.CASUAL_A;
                break;
            case "casualb":
                pl = Program.ProgramLevel.CASUAL_B;
                break;
            case "casualc":
                pl = Program.ProgramLevel.CASUAL_C;
                break;

            default:
                pl = Program.ProgramLevel.UNKNOWN;
                break;
        }

        return new Program(pl, type);
    }

    /**
     * Maps each category in input order, so the result has the same length as the input. A null
     * list gives an empty list, but each element must be non-null because toQuestionType
     * lowercases it.
     */
    public final List<LorranorTopic> toQuestionTypes(List<String> categories) {
        List<LorranorTopic> li = new ArrayList<>();
        if (categories == null)
            return li;

        for (String cat : categories) {
            li.add(toQuestionType(cat));
        }
        return li;
    }

    /**
     * @param category A, B, C, D, E, F, G, H or I.
     * @return question type.
     */
    public final LorranorTopic toQuestionType(String category) {
        // UNKNOWN stays as the result whenever no case below matches, for example for "j" or an
        // empty string.
        LorranorTopic qt = LorranorTopic.UNKNOWN;

        // Only the single letters a through i, in either case, are recognised; "B" and "b" both
        // give HOW_COMMON_IS_LORRANOR.
        switch (category.toLowerCase(Locale.ROOT)) {
            case "a": {
                qt = LorranorTopic.WHAT_IS_LORRANOR;
                break;
            }
            case "b": {
                qt = LorranorTopic.HOW_COMMON_IS_LORRANOR;
                break;
            }
            case "c": {
                qt = LorranorTopic.WHAT_CAUSES_LORRANOR;
                break;
            }
            case "d": {
                qt = LorranorTopic.WHAT_CAN_I_DO;
                break;
            }
            case "e": {
                qt = LorranorTopic.HOW_TO_LIVE_WITH_LORRANOR;
                break;
            }
            case "f": {
                qt = LorranorTopic.COMMON_THERAPIES;
                break;
            }
            case "g": {
                qt = LorranorTopic.CHANGING_THOUGHTS;
                break;
            }
            case "h": {
                qt = LorranorTopic.SLEEP;
                break;
            }
            case "i": {
                qt = LorranorTopic.ADDITIONAL_REFERENCES;
                break;
            }
        }
        return qt;
    }

    /**
     * Wraps each id in a Meditation, keeping list order. A null list gives an empty list; elements
     * must be non-null, because longValue is called on each one.
     */
    public final List<Meditation> toMeditationIds(List<Long> items) {
        List<Meditation> ids = new ArrayList<>();
        if (items == null)
            return ids;

        for (Long item : items) {
            ids.add(new Meditation(item.longValue()));
        }
        return ids;
    }

    /**
     * Builds one Summary per week entity, in order. Each Summary gets the topics from the learning
     * sections, the meditation ids, and the three goals converted from seconds to milliseconds.
     */
    public final List<Summary> toWeekPlans(List<WeekPlanEntity> plans) {
        List<Summary> wps = new ArrayList<>();
        if (plans == null)
            return wps;

        for (WeekPlanEntity plan : plans) {
            List<LorranorTopic> topics = toQuestionTypes(plan.getLearningSections());
            List<Meditation> meditations = toMeditationIds(plan.getMeditations());
            // For example, a goal of 300 seconds becomes 300000 ms. TimeUnit clamps a result that
            // would overflow to Long.MAX_VALUE rather than wrapping.
            long soundScapeGoalMillis = TimeUnit.SECONDS.toMillis(plan.getSoundScapeGoal());
            long imageryGoalMillis = TimeUnit.SECONDS.toMillis(plan.getImageryGoal());
            long breathingGoalMillis = TimeUnit.SECONDS.toMillis(plan.getBreathingGoal());

            wps.add(new Summary(soundScapeGoalMillis, imageryGoalMillis, breathingGoalMillis, topics, meditations));
        }

        return wps;
    }

    /**
     * Returns null, rather than an empty SoundScape, when the entity, its sound list or the list's
     * contents are missing. Otherwise it adds one track per sound, in order, with the volume
     * narrowed to float.
     */
    public final SoundScape toSoundScape(SoundScapeEntity planSoundScape) {
        if (planSoundScape == null || planSoundScape.getSounds() == null
                || planSoundScape.getSounds().isEmpty())
            return null;

        SoundScape ss = new SoundScape();
        for (SoundEntity sound : planSoundScape.getSounds()) {
            ss.addTrack(new SoundScape.Track(sound.getId(), (float) sound.getVolume()));
        }

        return ss;
    }

    /**
     * Entities for which toSoundScape returns null are dropped, so three inputs where one has no
     * sounds give two SoundScapes.
     */
    public final List<SoundScape> toSoundScapes(List<SoundScapeEntity> planSoundScapes) {
        List<SoundScape> ssx = new ArrayList<>();
        if (planSoundScapes == null)
            return ssx;

        for (SoundScapeEntity pss : planSoundScapes) {
            SoundScape ss = toSoundScape(pss);
            if (ss == null)
                continue;

            ssx.add(ss);
        }
        return ssx;
    }

    /**
     * Each local starts with a default, so a null plan still yields a Course with empty week and
     * soundscape lists and an UNKNOWN program whose type string is empty.
     */
    public Course toPlan(PlanEntity introductoryPlan) {
        List<Summary> iplans = new ArrayList<>();
        List<Summary> rplans = new ArrayList<>();
        List<SoundScape> sx = new ArrayList<>();
        Program optedPlan = new Program(Program.ProgramLevel.UNKNOWN, ""); // unknown.

        if (introductoryPlan != null) {
            iplans = toWeekPlans(introductoryPlan.getIntroductoryPlan());
            rplans = toWeekPlans(introductoryPlan.getRecurringPlan());
            sx = toSoundScapes(introductoryPlan.getSoundScapes());
            optedPlan = toPlanType(introductoryPlan.getType());
        }
        return new Course(optedPlan, iplans, rplans, sx);
    }

}
