/*
 * Plays a sequence of MediaPlayer instances back to back by keeping a second player prepared and
 * chained to the current one. A PlayerSource supplies the first player and each successor. When a
 * successor finishes preparing it is attached with setNextMediaPlayer; when the current player
 * completes it is released, the successor becomes current and another is prepared. Playback calls
 * go to the current player, while volume also reaches the next and later players.
 */
package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import com.dratatia.lorranor.App;

import java.io.IOException;

public abstract class GaplessMediaPlayer implements PlayerControl {
    public interface PlayerSource {
        MediaPlayer createCurrentPlayer() throws  IOException;
        MediaPlayer createNextPlayer() throws IOException;
    }

    /**
     * Replaced by nextPlayer on each completion, so calls go to whichever player this holds at the
     * time.
     */
    public MediaPlayer currentPlayer;
    public MediaPlayer nextPlayer = null;
    public PlayerSource source;
    /**
     * Null until setVolume first runs; both are set together, so checking volumeLeft alone is
     * enough in prepareNextPlayer.
     */
    private Float volumeLeft = null;
    private Float volumeRight = null;

    // Releases the finished player, hands over to the already prepared next one and prepares another
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            // MediaPlayer has already started the chained player when the previous one completed,
            // so it only needs to become current.
            currentPlayer = nextPlayer;
            try {
                prepareNextPlayer();
            } catch (Exception e) {
                // Logged and reported rather than thrown, because this runs inside a MediaPlayer
                // callback.
                Log.e("GaplessMediaPlayer", "onCompletion: error creating next mediaplayer", e);
                App.getCrashService().logException(e);
            }
        }
    };

    public GaplessMediaPlayer(PlayerSource source) throws IOException {
        this.source = source;
        // Created but not prepared here; prepareCurrentAsync must run before start.
        this.currentPlayer = source.createCurrentPlayer();
        prepareNextPlayer();
    }

    @Override
    public void release() {
        currentPlayer.release();
        nextPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return currentPlayer.isPlaying();
    }

    @Override
    public void pause() {
        currentPlayer.pause();
    }

    @Override
    public int getDuration() {
        return currentPlayer.getDuration();
    }

    @Override
    public void setVolume(float left, float right) {
        currentPlayer.setVolume(left, right);
        volumeLeft = left;
        volumeRight = right;
        nextPlayer.setVolume(left, right);
    }

    @Override
    public int getCurrentPosition() {
        return currentPlayer.getCurrentPosition();
    }

    public final void prepareNextPlayer() throws IOException {
        nextPlayer = source.createNextPlayer();
        if (volumeLeft != null) {
            nextPlayer.setVolume(volumeLeft, volumeRight);
        }
        nextPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The fields are read when preparation finishes, so the new player is chained to
                // whichever player is current then.
                nextPlayer.seekTo(0);
                currentPlayer.setNextMediaPlayer(nextPlayer);
                currentPlayer.setOnCompletionListener(completionListener);
            }
        });
        nextPlayer.prepareAsync();
    }

    public void prepareCurrentAsync() {
        currentPlayer.prepareAsync();
    }

    @Override
    public void start() {
        currentPlayer.start();
    }

    @Override
    public void stop() {
        currentPlayer.stop();
    }
}
