package app.plan.model;

import java.io.Serializable;
import java.util.List;

/**
 * Plan with intro weeks and recurring weeks. The lists are kept as passed in, so later changes by
 * the caller or through the getters show up here.
 */
public class DbPlan implements Serializable {
    @hb.c_2("planType")
    private DbPlanType planType;
    @hb.c_2("startDate")
    private long startDate;
    @hb.c_2("version")
    private int version;
    @hb.c_2("introWeeks")
    private List<DbWeeklyPlan> introWeeks;
    @hb.c_2("recurringWeeks")
    private List<DbWeeklyPlan> recurringWeeks;

    /**
     * No argument is checked. Null lists are stored and returned as null, and toString prints them
     * as "null".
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
