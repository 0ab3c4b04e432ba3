/*
 * Declares basic playback, position and stereo volume operations for one audio player.
 */
package app.audio;

public interface PlayerControl {
    void release();
    boolean isPlaying();
    void pause();
    int getDuration();
    void setVolume(float left, float right);
    int getCurrentPosition();
    void start();
    void stop();
}
