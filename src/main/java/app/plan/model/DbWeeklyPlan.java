/*
 * Describes one week of a plan: three long goals for soundscape, imagery and breathing, a list of
 * Integer learn-section ids, and a list of Meditation objects. DbPlan holds these in its intro and
 * recurring lists. All fields are final, but both lists are stored as the references passed in, so
 * their contents can still change from outside.
 */
package app.plan.model;

import com.dratatia.lorranor.architecture.domain.Meditation;

import java.io.Serializable;
import java.util.List;

public class DbWeeklyPlan implements Serializable {
    @com.google.gson.annotations.SerializedName("soundScapeGoal")
    private final long soundScapeGoal;
    @com.google.gson.annotations.SerializedName("imageryGoal")
    private final long imageryGoal;
    @com.google.gson.annotations.SerializedName("breathingGoal")
    private final long breathingGoal;
    @com.google.gson.annotations.SerializedName("learnSections")
    private final List<Integer> learnSections;
    @com.google.gson.annotations.SerializedName("meditations")
    private final List<Meditation> meditations;

    /**
     * Parameter names differ from field names: learnSectionIds is stored in learnSections, which
     * is written under the JSON key "learnSections", and meditationList is stored in meditations.
     */
    public DbWeeklyPlan(long soundScapeGoal, long imageryGoal, long breathingGoal,
                        List<Integer> learnSectionIds, List<Meditation> meditationList) {

        this.soundScapeGoal = soundScapeGoal;
        this.imageryGoal = imageryGoal;
        this.breathingGoal = breathingGoal;
        this.learnSections = learnSectionIds;
        this.meditations = meditationList;
    }

    public long getBreathingGoal() {
        return breathingGoal;
    }

    public long getImageryGoal() {
        return imageryGoal;
    }

    public List<Integer> getLearnSections() {
        return learnSections;
    }

    public List<Meditation> getMeditations() {
        return meditations;
    }

    public long getSoundScapeGoal() {
        return soundScapeGoal;
    }

    /**
     * Prints the three goals as raw longs, followed by both lists through their own toString.
     */
    @Override
    public String toString() {
        return "DbWeeklyPlan{" +
                "soundScapeGoal=" + soundScapeGoal +
                ", imageryGoal=" + imageryGoal +
                ", breathingGoal=" + breathingGoal +
                ", learnSections=" + learnSections +
                ", meditations=" + meditations +
                '}';
    }
}
