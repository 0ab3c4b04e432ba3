package com.dratatia.lorranor.architecture.data.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sound of a plan soundscape, with its volume.
 */
public class SoundEntity {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("volume")
    @Expose
    private double volume;

    public long getId() {
        return id;
    }

    public double getVolume() {
        return volume;
    }

}
