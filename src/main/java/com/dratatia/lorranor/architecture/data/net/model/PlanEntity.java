/*
 * Gson model of a plan: a type string, introductory and recurring lists of WeekPlanEntity weeks,
 * and a list of SoundScapeEntity items, each read from the JSON key in its annotation.
 */
package com.dratatia.lorranor.architecture.data.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanEntity {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The lists start as null and stay null when the JSON lacks their key, so callers of the
     * getters must handle null as well as empty.
     */
    @SerializedName("introductoryPlan")
    @Expose
    private List<WeekPlanEntity> introductoryPlan = null;
    @SerializedName("recurringPlan")
    @Expose
    private List<WeekPlanEntity> recurringPlan = null;
    @SerializedName("soundScapes")
    @Expose
    private List<SoundScapeEntity> soundScapes = null;

    public List<WeekPlanEntity> getIntroductoryPlan() {
        return introductoryPlan;
    }

    public List<WeekPlanEntity> getRecurringPlan() {
        return recurringPlan;
    }

    public List<SoundScapeEntity> getSoundScapes() {
        return soundScapes;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters store the given list as is, so later changes to it show through the getters.
     */
    public void setIntroductoryPlan(List<WeekPlanEntity> introductoryPlanEntities) {
        this.introductoryPlan = introductoryPlanEntities;
    }

    public void setRecurringPlan(List<WeekPlanEntity> recurringPlanEntities) {
        this.recurringPlan = recurringPlanEntities;
    }

    public void setSoundScapes(List<SoundScapeEntity> soundScapesEntities) {
        this.soundScapes = soundScapesEntities;
    }

    public void setType(String type) {
        this.type = type;
    }
}
