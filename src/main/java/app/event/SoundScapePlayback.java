/*
 * Immutable event pairing a SoundScape with an enabled flag.
 */
package app.event;

import com.dratatia.lorranor.model.SoundScape;

public class SoundScapePlayback {
  public final SoundScape soundScape;
  public final boolean enabled;

  public SoundScapePlayback(SoundScape soundScape, boolean enabled) {
    this.soundScape = soundScape;
    this.enabled = enabled;
  }
}
