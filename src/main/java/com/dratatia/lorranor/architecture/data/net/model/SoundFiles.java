package com.dratatia.lorranor.architecture.data.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The catalogue of sounds that can be downloaded.
 */
public class SoundFiles {

    @SerializedName("soundFiles")
    @Expose
    private List<SoundFile> soundFiles = null;

    public List<SoundFile> getSoundFiles() {
        return soundFiles;
    }

}
