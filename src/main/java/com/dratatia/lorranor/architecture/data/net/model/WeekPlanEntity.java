/*
 * Gson model of one plan week: three numeric goals read from the keys sound, imagery and breathe,
 * a list of learning-section strings, and a list of Long values under meditations. Only the
 * constructor sets fields, and no setters exist, so the goals are fixed once an instance is built.
 */
package com.dratatia.lorranor.architecture.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeekPlanEntity {

    /**
     * String constants kept beside the model; nothing in this class compares learningSections
     * against them.
     */
    public final static String whatIsLorranorKey = "a";
    public final static String howCommonIsLorranor = "b";
    public final static String whatCausesLorranor = "c";
    public final static String whatCanIDo = "d";
    public final static String howToLiveWithLorranor = "e";
    public final static String commonTherapies = "f";
    public final static String changingThoughts = "g";
    public final static String sleep = "h";
    public final static String additionalReferences = "i";

    @SerializedName("sound")
    private long soundScapeGoal;
    @SerializedName("imagery")
    private long imageryGoal;
    @SerializedName("breathe")
    private long breathingGoal;
    @SerializedName("learn")
    private List<String> learningSections;
    @SerializedName("meditations")
    private List<Long> meditations;
    /**
     * Stores both lists as passed, so later changes to them show through the getters.
     */
    public WeekPlanEntity(long soundScapeGoal, long imageryGoal, long breathingGoal, List<String> learningSections, List<Long> meditations) {
        this.soundScapeGoal = soundScapeGoal;
        this.imageryGoal = imageryGoal;
        this.breathingGoal = breathingGoal;
        this.learningSections = learningSections;
        this.meditations = meditations;
    }

    public long getBreathingGoal() {
        return breathingGoal;
    }

    public long getImageryGoal() {
        return imageryGoal;
    }

    public List<String> getLearningSections() {
        return learningSections;
    }

    public List<Long> getMeditations() {
        return meditations;
    }

    public long getSoundScapeGoal() {
        return soundScapeGoal;
    }
}
