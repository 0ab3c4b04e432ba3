package app.audio;

import android.util.Log;

import app.event.TrackVolumeChange;
import lombok.AllArgsConstructor;

@AllArgsConstructor
public class PositionUpdater implements Runnable {
    public final ProgressHandler progressHandler;

    // Publishes the playback progress as a fraction of the duration and schedules the next update a second later
    @Override
    public void run() {
        ProgressNotifier notifier = progressHandler.notifier;
        float position = 0;
        try {
            // A zero or negative duration leaves progress at 0 instead of dividing. For example,
            // 30000 of 120000 ms gives 0.25.
            if (notifier.player.getDuration() > 0) {
                position = notifier.player.getCurrentPosition() / (float) notifier.player.getDuration();
            }
            // The next tick is scheduled only when reading succeeded. An IllegalStateException
            // ends polling.
            progressHandler.sendMessageDelayed(progressHandler.obtainMessage(0), 1000);
        } catch (IllegalStateException e) {
            Log.e("ProgressNotifier", "failed to read position of media player", e);
        }

        // Progress is posted even after a failed read, as 0.
        notifier.dispatcher.post(new TrackVolumeChange(notifier.track, position));
    }
}
