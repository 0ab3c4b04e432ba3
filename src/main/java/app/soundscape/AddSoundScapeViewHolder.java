/*
 * Holder for the trailing add item: its bubble is made transparent and a click calls onAddClick on
 * the listener given at construction.
 */
package app.soundscape;

import android.view.View;

public class AddSoundScapeViewHolder extends BaseSoundScapeViewHolder  {


    public AddSoundScapeViewHolder(View view, final SoundScapeListener listener) {
        super(view);

        bubble.setTransparent(true);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddClick();
            }
        });

    }


}
