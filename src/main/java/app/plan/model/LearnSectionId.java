/*
 * Wraps one int learn-section id, written by Gson under the key "learnSectionId".
 */
package app.plan.model;

public class LearnSectionId {
    @com.google.gson.annotations.SerializedName("learnSectionId")
    private final int learnSectionId;

    public LearnSectionId(int id) {
        this.learnSectionId = id;
    }

    public int getLearnSectionId() {
        return learnSectionId;
    }
}
