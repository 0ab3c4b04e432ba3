/*
 * Holds one soundscape bubble and its title. Colors are resolved once when built, clicks and long
 * presses report the soundScape last given to bind, and the remaining methods size the bubble, dim
 * or re-activate it, and mark it as playing.
 */
package app.soundscape;

import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.model.SoundScape;
import com.dratatia.lorranor.widget.SoundScapeBubble;

import androidx.core.content.ContextCompat;

public class SoundScapeViewHolder extends BaseSoundScapeViewHolder {

    public final int activeTextColor;
    public final int inactiveTextColor;

    public SoundScape soundScape;

    public SoundScapeViewHolder(View view, final SoundScapeListener listener) {
        super(view);

        this.inactiveTextColor = ContextCompat.getColor(view.getContext(), R.color.transparent_white);
        TypedValue primaryColorValue = new TypedValue();
        TypedArray a = view.getContext().obtainStyledAttributes(primaryColorValue.data, new int[]{R.attr.colorPrimary});
        // Falls back to 0 when the theme has no colorPrimary; the array is recycled right after
        // reading.
        activeTextColor = a.getColor(0, 0);
        a.recycle();

        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // soundScape stays null until bind runs, so a click before that would pass null.
                listener.onSoundScapeClick(soundScape);
            }
        });

        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false for any other view leaves the long press unconsumed.
                if (v instanceof SoundScapeBubble) {
                    listener.onSoundScapeLongPress((SoundScapeBubble) v, getAdapterPosition(),
                            soundScape.getId());
                    return true;
                }
                return false;
            }
        });
    }

    public void bind(SoundScape soundScape, int diameter) {
        this.soundScape = soundScape;
        ViewGroup.LayoutParams params = bubble.getLayoutParams();
        // Width and height both take the diameter, keeping the bubble square.
        params.width = diameter;
        params.height = diameter;
        bubble.setLayoutParams(params);

        title.setText(soundScape.getTitle());
    }

    /**
     * A matching id leaves the holder as it was; only activate undoes the dimming.
     */
    public void updateSelection(long selectedId) {
        if (selectedId != soundScape.getId()) {
            bubble.setInActive(true);
            title.setTextColor(inactiveTextColor);
        }
    }

    public void activate() {
        title.setTextColor(activeTextColor);
        bubble.setInActive(false);
    }
    public void setPlayingSoundScape(SoundScape soundscape) {
        // Needs bind to have run first; a null argument means not playing.
        boolean playing = soundscape != null && soundscape.getId() == this.soundScape.getId();
        bubble.setPlaying(playing);

    }

}
