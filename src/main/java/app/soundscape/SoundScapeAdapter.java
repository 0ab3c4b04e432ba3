/*
 * Feeds a RecyclerView with (soundscape, count) pairs followed by one trailing add item.
 * updateSoundScapes installs a new list with the playing soundscape moved to the front, derives
 * minCount and countStep from its first and last counts, and redraws everything. Type 1 rows bind
 * through SoundScapeViewHolder at one fixed bubble size; the last position is type 2 and uses
 * AddSoundScapeViewHolder. While attached, bus events keep currentSoundScape up to date, and it is
 * pushed to holders when they are recycled.
 */
package app.soundscape;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.model.SoundScape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event.SoundScapeChange;
import app.event.SoundScapePlayback;
import app.soundscape.BaseSoundScapeViewHolder.SoundScapeListener;

import com.squareup.otto.Subscribe;

public class SoundScapeAdapter extends RecyclerView.Adapter {
    public List<Pair<SoundScape, Integer>> soundScapes = new ArrayList<>();
    public final LayoutInflater inflater;

    public int minCount;
    public int countStep;
    public SoundScapeListener listener;

    public SoundScape currentSoundScape;

    public SoundScapeAdapter(Context context, SoundScapeListener listener) {
        // Until updateSoundScapes runs this is the immutable empty list, so getItemCount is 1 and
        // only the add item shows.
        this.soundScapes = Collections.emptyList();
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Reorders the given list in place, so it must be mutable; ids are compared with == and only
     * the first match moves. Example: ids [5, 7, 9] with current id 9 become [9, 5, 7]; a null
     * current or no match leaves the order unchanged.
     */
    public final List<Pair<SoundScape, Integer>> moveCurrentToFront(SoundScape currentSoundScape, List<Pair<SoundScape, Integer>> list) {
        if (currentSoundScape == null)
            return list;

        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).first.getId() == currentSoundScape.getId()) {
                list.add(0, list.remove(i));
                break;
            }
        }
        return list;
    }


    /**
     * Takes the first pair's count as the maximum and the last pair's as the minimum, and
     * countStep is a third of their gap with integer division. Example: counts from 10 down to 1
     * give minCount 1 and countStep 3; an empty list gives 0 and 0.
     */
    public final void computeCountRange(List<Pair<SoundScape, Integer>> list) {
        int maxCount = list.size() > 0 ? list.get(0).second : 0;
        int minCount = list.size() > 0 ? list.get(list.size()-1).second : 0;
        this.minCount = minCount;
        this.countStep = (maxCount - minCount)/3;

    }

    /**
     * Removes the first entry with this id, then calls notifyItemRemoved(position) whether or
     * not a match was found.
     */
    public void removeSoundScape(int position, long id) {
        for(int i = 0; i < soundScapes.size(); i++) {
            if(soundScapes.get(i).first.getId() == id) {
                soundScapes.remove(i);
                break;
            }
        }
        notifyItemRemoved(position);
    }

    public void bindSoundScapeHolder(BaseSoundScapeViewHolder baseHolder, int position) {
        // Only type 1 positions are bound; the add item sits at index soundScapes.size(), one past
        // the end of the list.
        if (getItemViewType(position) == 1) {
            Pair<SoundScape, Integer> pair = soundScapes.get(position);
            SoundScapeViewHolder holder = (SoundScapeViewHolder) baseHolder;
            Resources resources = holder.itemView.getResources();
            int size = resources.getDimensionPixelSize(R.dimen.bubble_size_large);

            holder.bind(pair.first, size);
        }
    }

    @Override
    public BaseSoundScapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.list_item_soundscape_bubble, parent, false);
                BaseSoundScapeViewHolder holder = new SoundScapeViewHolder(view, listener);
                return holder;
            }
            case 2: {
                View view = inflater.inflate(R.layout.list_item_add_soundscape, parent, false);
                return new AddSoundScapeViewHolder(view, listener);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        BaseSoundScapeViewHolder holder = (BaseSoundScapeViewHolder) recyclerHolder;
        bindSoundScapeHolder(holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder recyclerHolder) {
        BaseSoundScapeViewHolder holder = (BaseSoundScapeViewHolder) recyclerHolder;
        recycleSoundScapeHolder(holder);
    }

    public void recycleSoundScapeHolder(BaseSoundScapeViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof SoundScapeViewHolder) {
            SoundScapeViewHolder soundScapeViewHolder = (SoundScapeViewHolder) holder;

            // The playing flag is refreshed from currentSoundScape only here, when a holder is
            // recycled, not when it is bound.
            soundScapeViewHolder.setPlayingSoundScape(currentSoundScape);


        }
    }

    public void updateSoundScapes(SoundScape playingSoundScape, List<Pair<SoundScape, Integer>> soundScapes) {
        this.soundScapes = moveCurrentToFront(playingSoundScape, soundScapes);
        this.currentSoundScape = playingSoundScape;
        // Called after the reorder on the same list object, so the playing soundscape's count, now
        // first, is used as the maximum.
        computeCountRange(soundScapes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return soundScapes.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the add item. Example: 3 soundscapes give 4 items; position 3 is
        // type 2 and positions 0 to 2 are type 1.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Subscribe
    public void onPlaybackStateChanged(SoundScapeChange soundScapeChange) {
        // Neither handler notifies the adapter, so visible bubbles pick up the change only when
        // recycled; both events write the same field and the latest one wins.
        if(soundScapeChange.playing) {
            this.currentSoundScape = soundScapeChange.soundScape;
        } else {
            this.currentSoundScape = null;
        }
    }

    @Subscribe
    public void onSoundScapeChanged(SoundScapePlayback soundScapePlayback) {
        if(soundScapePlayback.enabled) {
            this.currentSoundScape = soundScapePlayback.soundScape;
        } else {
            this.currentSoundScape = null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerview) {
        super.onAttachedToRecyclerView(recyclerview);

        // Paired with unregister(this) in onDetachedFromRecyclerView, so the adapter receives bus events only while attached.
        App.getEventBus().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerview) {
        super.onDetachedFromRecyclerView(recyclerview);

        App.getEventBus().unregister(this);
    }


}
