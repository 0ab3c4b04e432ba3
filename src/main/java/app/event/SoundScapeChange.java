/*
 * Immutable event pairing a SoundScape with whether it is playing.
 */
package app.event;

import com.dratatia.lorranor.model.SoundScape;

public class SoundScapeChange {
  public final SoundScape soundScape;
  public final boolean playing;

  public SoundScapeChange(SoundScape soundScape, boolean playing) {
    this.soundScape = soundScape;
    this.playing = playing;
  }
}
