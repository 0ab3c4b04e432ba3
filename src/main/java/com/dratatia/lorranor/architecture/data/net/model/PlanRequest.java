/*
 * Gson body for a plan request: minutes to invest, a preferred sound id, a questionnaire of typed
 * answers, and a type string under the JSON key lorranorType.
 */
package com.dratatia.lorranor.architecture.data.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanRequest {

    /**
     * Boxed Integer fields let an unset value stay null; Gson leaves null fields out of the
     * written JSON unless serializeNulls is enabled.
     */
    @SerializedName("minutesToInvest")
    @Expose
    private Integer minutesToInvest;
    @SerializedName("preferredSoundId")
    @Expose
    private Integer preferredSoundId;
    @SerializedName("questionnaire")
    @Expose
    private Questionnaire questionnaire;
    @SerializedName("lorranorType")
    @Expose
    private String lorranorType;

    public Integer getMinutesToInvest() {
        return minutesToInvest;
    }

    public Integer getPreferredSoundId() {
        return preferredSoundId;
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public String getLorranorType() {
        return lorranorType;
    }

    public void setMinutesToInvest(Integer minutesToInvest) {
        this.minutesToInvest = minutesToInvest;
    }

    public void setPreferredSoundId(Integer preferredSoundId) {
        this.preferredSoundId = preferredSoundId;
    }

    public void setQuestionnaire(Questionnaire questionnaire) {
        this.questionnaire = questionnaire;
    }

    public void setLorranorType(String lorranorType) {
        this.lorranorType = lorranorType;
    }

    /**
     * Wraps the questions under their own key, so the JSON shape is questionnaire: {questions:
     * [...]} rather than a bare array.
     */
    public static class Questionnaire {

        @SerializedName("questions")
        @Expose
        private List<Question> questions = null;

        public List<Question> getQuestions() {
            return questions;
        }

        public void setQuestions(List<Question> questions) {
            this.questions = questions;
        }

    }

    /**
     * Holds one answer and its type as plain strings; neither is checked here, so whatever the
     * caller sets is written as given.
     */
    public static class Question {

        @SerializedName("answer")
        @Expose
        private String answer;
        @SerializedName("type")
        @Expose
        private String type;

        public String getAnswer() {
            return answer;
        }

        public String getType() {
            return type;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
