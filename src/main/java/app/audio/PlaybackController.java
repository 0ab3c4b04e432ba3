/*
 * Declares playback of a SoundScape: loading its sound files, starting, pausing, resuming,
 * stopping, seeking, reading position and setting overall volume, with access to its
 * SoundScapePlayer.
 */
package app.audio;

import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import java.io.IOException;

public interface PlaybackController {
    SoundScape getSoundScape();
    void setSoundScape(SoundScape soundScape);
    boolean isPlaying();
    SoundScapePlayer getPlayer();
    void setVolume(float value);
    float getVolume();
    long loadSoundFile(SoundFile file) throws IOException;
    void startPlayback();
    void stopPlayback();
    void pause();
    void resume();
    void seekTo(long time);
    long getPosition();
}
