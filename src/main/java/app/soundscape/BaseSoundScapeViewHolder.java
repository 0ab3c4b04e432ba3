/*
 * Common base for soundscape list holders, finding the bubble and title views once when built and
 * declaring the listener interface the adapter hands to each concrete holder.
 */
package app.soundscape;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.model.SoundScape;
import com.dratatia.lorranor.widget.SoundScapeBubble;

public abstract class BaseSoundScapeViewHolder extends RecyclerView.ViewHolder {
    public interface SoundScapeListener {
        void onSoundScapeClick(SoundScape soundScape);

        void onSoundScapeLongPress(SoundScapeBubble bubble, int position, long soundScapeId);

        void onAddClick();
    }

    public SoundScapeBubble bubble;
    public TextView title;

    public BaseSoundScapeViewHolder(View view) {
        super(view);

        // Both item layouts need bubble_layout, since subclasses set listeners on it right after
        // this.
        this.bubble = view.findViewById(R.id.bubble_layout);
        this.title = view.findViewById(R.id.soundscape_title);
    }


}
