/*
 * Immutable event pairing a SoundScape track with a float volume.
 */
package app.event;

import com.dratatia.lorranor.model.SoundScape;

public class TrackVolumeChange {
  public final SoundScape.Track track;
  public final float volume;

  public TrackVolumeChange(SoundScape.Track track, float volume) {
    this.track = track;
    this.volume = volume;
  }
}
