/*
 * Gson model of one soundscape, holding the SoundEntity list read from the JSON key sounds; the
 * list stays null if that key is absent.
 */
package com.dratatia.lorranor.architecture.data.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SoundScapeEntity {

    @SerializedName("sounds")
    @Expose
    private List<SoundEntity> sounds = null;

    public List<SoundEntity> getSounds() {
        return sounds;
    }

    public void setSounds(List<SoundEntity> sounds) {
        this.sounds = sounds;
    }

}
