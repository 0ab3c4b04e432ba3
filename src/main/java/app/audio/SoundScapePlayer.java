/*
 * Declares playing single SoundScape tracks, with overall volume, stopping and resetting.
 */
package app.audio;

import com.dratatia.lorranor.model.SoundScape;

public interface SoundScapePlayer {
    SoundScape getSoundScape();
    void setVolume(float value);
    float getVolume();
    void stop();
    void reset();
    void play(SoundScape.Track track);
}
