/*
 * Holds a plan in the shape Gson reads and writes: a version, a start time as a long, a plan type,
 * and two lists of weekly plans, intro and recurring. The constructor keeps the given list
 * references as they are, and the getters return those same lists, so a change made through either
 * side shows in the other.
 */
package app.plan.model;

import java.io.Serializable;
import java.util.List;

public class DbPlan implements Serializable {
    @com.google.gson.annotations.SerializedName("planType")
    private DbPlanType planType;
    @com.google.gson.annotations.SerializedName("startDate")
    private long startDate;
    @com.google.gson.annotations.SerializedName("version")
    private int version;
    @com.google.gson.annotations.SerializedName("introWeeks")
    private List<DbWeeklyPlan> introWeeks;
    @com.google.gson.annotations.SerializedName("recurringWeeks")
    private List<DbWeeklyPlan> recurringWeeks;

    /**
     * Parameter order puts version first and differs from field order: callers pass version,
     * startDate, planType, introWeeks, recurringWeeks.
     */
    public DbPlan(int version, long startDate, DbPlanType planType, List<DbWeeklyPlan> introWeeks,
                  List<DbWeeklyPlan> recurringWeeks) {
        this.version = version;
        this.startDate = startDate;
        this.planType = planType;
        this.introWeeks = introWeeks;
        this.recurringWeeks = recurringWeeks;
    }

    public List<DbWeeklyPlan> getIntroWeeks() {
        return introWeeks;
    }

    public DbPlanType getPlanType() {
        return planType;
    }

    public List<DbWeeklyPlan> getRecurringWeeks() {
        return recurringWeeks;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Both lists print through their own toString, so each DbWeeklyPlan entry appears in full.
     */
    @Override
    public String toString() {
        return "DbPlan{" +
                "version=" + version +
                ", startDate=" + startDate +
                ", planType=" + planType +
                ", introWeeks=" + introWeeks +
                ", recurringWeeks=" + recurringWeeks +
                '}';
    }
}
