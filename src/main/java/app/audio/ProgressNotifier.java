/*
 * Reports a track's playback progress on an Otto Bus about once per second; startNotifying sends
 * the first message to ProgressHandler and stopNotifying removes pending ones.
 */
package app.audio;

import android.os.Handler;

import com.dratatia.lorranor.model.SoundScape;

import com.squareup.otto.Bus;
import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ProgressNotifier {
    public final Handler handler = new ProgressHandler(this);
    public final SoundScape.Track track;
    public final PlayerControl player;
    public final Bus dispatcher;

    public void startNotifying() {
        this.handler.sendEmptyMessage(0);
    }

    public void stopNotifying() {
        this.handler.removeMessages(0);
    }
}
