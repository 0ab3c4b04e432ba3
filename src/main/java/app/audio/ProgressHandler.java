/*
 * Each message posts a PositionUpdater to a second Handler, which reports progress and sends the
 * message again, forming a one-second loop.
 */
package app.audio;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler {
    public final ProgressNotifier notifier;
    public Handler poster = new Handler();

    public ProgressHandler(ProgressNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void handleMessage(Message msg) {
        poster.post(new PositionUpdater(this));
    }}
