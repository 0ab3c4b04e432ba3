/*
 * Gson model of a meditation, holding only the sound file id from the JSON key soundFileId, fixed
 * at construction; @Keep stops shrinking tools from removing the class.
 */
package com.dratatia.lorranor.architecture.domain;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Meditation {

    @SerializedName("soundFileId")
    private final long soundFileId;

    public Meditation(long soundFileId) {
        this.soundFileId = soundFileId;
    }

    public long getSoundFileId() {
        return soundFileId;
    }

    @Override
    public String toString() {
        return "Meditation{" +
                "soundFileId=" + soundFileId +
                '}';
    }
}
