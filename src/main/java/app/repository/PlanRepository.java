/*
 * Keeps the active plan as Gson JSON of a DbPlan, the list of learn topics opened under it, and a
 * last-used timestamp in one SharedPreferences. getActiveSession and setActiveSession convert
 * between a DailyPlan (start date, Program, two lists of weekly Summary) and the stored DbPlan
 * through toSummaries and toWeeks, which map topics to their numbers and back. Saving a plan drops
 * the opened-topic list, so the list starts empty for each newly saved plan. clearState removes
 * both the plan and the topics but keeps the last-used time.
 */
package app.repository;

import android.content.SharedPreferences;

import app.lorranor.DailyPlan;
import app.lorranor.LorranorTopic;
import app.lorranor.Program;
import app.lorranor.Summary;
import app.plan.model.DbPlan;
import app.plan.model.DbPlanType;
import app.plan.model.DbWeeklyPlan;
import app.repository2.TherapyState;

import com.dratatia.lorranor.architecture.domain.Meditation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The active plan (stored as a DbPlan), the learn topics opened under it and when the app was
 * last used, in the my-plan preferences.
 */
public class PlanRepository implements TherapyState {
    private static final String KEY_PLAN = "active_plan";
    private static final String KEY_TOPICS = "opened_topics";
    private static final String KEY_LAST_USED = "last_used";
    /**
     * Schema number written into each stored DbPlan.
     */
    private static final int VERSION = 1;

    private final SharedPreferences preferences;
    private final Gson gson;

    public PlanRepository(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public DailyPlan getActiveSession() {
        // Null when no plan has been saved, or after clearState.
        String json = preferences.getString(KEY_PLAN, null);
        if (json == null) {
            return null;
        }
        DbPlan plan = gson.fromJson(json, DbPlan.class);
        // The level is rebuilt from its stored number and the name is kept as stored. For example,
        // a level whose getNumber() is 2 is saved as plan type id 2 and read back with
        // fromNumber(2).
        Program program = new Program(Program.ProgramLevel.fromNumber(plan.getPlanType().getPlanTypeId()),
                plan.getPlanType().getPlanTypeString());
        // Intro weeks fill the DailyPlan's first week list and recurring weeks fill its second.
        return new DailyPlan(new Date(plan.getStartDate()), program, toSummaries(plan.getIntroWeeks()),
                toSummaries(plan.getRecurringWeeks()));
    }

    @Override
    public void setActiveSession(DailyPlan plan) {
        DbPlanType type = new DbPlanType(plan.getProgram().getLevel().getNumber(), plan.getProgram().getName());
        DbPlan stored = new DbPlan(VERSION, plan.getDate().getTime(), type,
                toWeeks(plan.getPrimarySessions()), toWeeks(plan.getFallbackSessions()));
        // The topics opened under the previous plan are removed in the same edit, so the new plan
        // and the emptied topic list are written together.
        preferences.edit().putString(KEY_PLAN, gson.toJson(stored)).remove(KEY_TOPICS).apply();
    }

    /** Records a learn topic opened under the active plan. */
    @Override
    public void setSessionSource(LorranorTopic topic) {
        // getHistory returns a list freshly built from JSON, or a new empty one, so adding to it
        // changes nothing stored until it is written back. Duplicate topics are kept.
        List<LorranorTopic> topics = getHistory();
        topics.add(topic);
        // The whole list is serialised again on every call.
        preferences.edit().putString(KEY_TOPICS, gson.toJson(topics)).apply();
    }

    @Override
    public List<LorranorTopic> getHistory() {
        String json = preferences.getString(KEY_TOPICS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds LorranorTopic values rather than
        // generic objects.
        return gson.fromJson(json, new TypeToken<List<LorranorTopic>>() {}.getType());
    }

    @Override
    public void clearState() {
        preferences.edit().remove(KEY_PLAN).remove(KEY_TOPICS).apply();
    }

    @Override
    public Date getLastUsed() {
        // -1 marks that no time is stored; any negative stored value is reported as null.
        long lastUsed = preferences.getLong(KEY_LAST_USED, -1);
        return lastUsed < 0 ? null : new Date(lastUsed);
    }

    @Override
    public void setLastUsed(Date now) {
        preferences.edit().putLong(KEY_LAST_USED, now.getTime()).apply();
    }

    /**
     * Each stored week becomes a Summary of its three goals, its learn sections turned back into
     * topics by number, and a copy of its meditation list.
     */
    private static List<Summary> toSummaries(List<DbWeeklyPlan> weeks) {
        List<Summary> summaries = new ArrayList<>();
        for (DbWeeklyPlan week : weeks) {
            List<LorranorTopic> topics = new ArrayList<>();
            for (Integer section : week.getLearnSections()) {
                topics.add(LorranorTopic.fromNumber(section));
            }
            summaries.add(new Summary(week.getSoundScapeGoal(), week.getImageryGoal(), week.getBreathingGoal(),
                    topics, new ArrayList<>(week.getMeditations())));
        }
        return summaries;
    }

    private static List<DbWeeklyPlan> toWeeks(List<?> summaries) {
        List<DbWeeklyPlan> weeks = new ArrayList<>();
        for (Object item : summaries) {
            Summary summary = (Summary) item;
            List<Integer> sections = new ArrayList<>();
            // Completed sessions hold the week's learn topics, which are stored by number. Pending
            // sessions hold its meditations, which are stored whole.
            for (Object topic : summary.getCompletedSessions()) {
                sections.add(((LorranorTopic) topic).getNumber());
            }
            List<Meditation> meditations = new ArrayList<>();
            for (Object meditation : summary.getPendingSessions()) {
                meditations.add((Meditation) meditation);
            }
            // Topic numbers and meditations go in as fresh lists, so the stored week shares no
            // list with the Summary.
            weeks.add(new DbWeeklyPlan(summary.getTotalMinutes(), summary.getCompletedMinutes(),
                    summary.getTargetMinutes(), sections, meditations));
        }
        return weeks;
    }
}
