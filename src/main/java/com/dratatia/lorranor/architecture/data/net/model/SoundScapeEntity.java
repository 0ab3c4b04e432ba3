package com.dratatia.lorranor.architecture.data.net.model;

import json.Expose;
import json.SerializedName;

import java.util.List;

/**
 * One soundscape. Its sounds list is null until set or filled from JSON.
 */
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
