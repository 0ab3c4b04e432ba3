/*
 * Pairs a numeric plan-type id with its string form under fixed Gson JSON keys. Both fields are
 * final and are set only by the constructor.
 */
package app.plan.model;

public class DbPlanType {
    @com.google.gson.annotations.SerializedName("planTypeId")
    private final int planTypeId;
    @com.google.gson.annotations.SerializedName("planTypeString")
    private final String planTypeString;

    public DbPlanType(int planTypeId, String planTypeString) {
        this.planTypeId = planTypeId;
        this.planTypeString = planTypeString;
    }

    public int getPlanTypeId() {
        return planTypeId;
    }

    public String getPlanTypeString() {
        return planTypeString;
    }

    @Override
    public String toString() {
        // The string is wrapped in single quotes, so a null value prints as 'null'.
        return "DbPlanType{" +
                "planTypeId=" + planTypeId +
                ", planTypeString='" + planTypeString + '\'' +
                '}';
    }
}
