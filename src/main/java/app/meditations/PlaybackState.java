package app.meditations;

/**
 * Where the playback of one meditation stands: whether it plays, the position and duration in
 * seconds, and the progress as a fraction of the whole.
 */
public class PlaybackState {
    private final boolean playing;
    private final long position;
    private final long duration;
    private final float progress;

    public PlaybackState(boolean playing, long position, long duration, float progress) {
        this.playing = playing;
        this.position = position;
        this.duration = duration;
        this.progress = progress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public float getProgress() {
        return progress;
    }

    /** Seconds left. */
    public long getRemaining() {
        return duration - position;
    }
}
