/*
 * Shows the user's saved sound scapes as a staggered bubble grid loaded by a loader from the
 * readable database, and controls playback through a PlaybackController received when the host
 * activity binds the service in onStart. A tap plays, pauses or switches the scape. A long press
 * opens an arc menu whose edit and delete actions use the bubble index and id stored at long-press
 * time. Create and edit open an editor with request code 56789, first remembering the loaded scape
 * id so a cancelled edit can restore it. Event-bus events and service connection keep each visible
 * bubble's playing state in step; player is null while unbound, and every use checks for that.
 */
package app.onboarding;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.audio.PlaybackController;
import app.databinding.SoundScapesBinding;
import app.event.SoundScapeChange;
import app.event.SoundScapePlayback;
import app.menu.ArcMenuItem;
import app.soundscape.BaseSoundScapeViewHolder;
import app.soundscape.SoundScapeAdapter;
import app.soundscape.SoundScapeListLoader;
import app.soundscape.SoundScapeViewHolder;
import app.util.Maps;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.EditSoundScapeActivity;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.model.SoundScape;
import com.dratatia.lorranor.view.ext.ArcMenu;
import com.dratatia.lorranor.widget.PopBubble;
import com.dratatia.lorranor.widget.SoundScapeBubble;

import java.util.Collections;
import java.util.List;

/**
 * Shows the user the mixes he or she created with the possibility to play them back, also
 * with an option to create new ones.
 */
public class SoundScapeFragment extends NavigationFragment implements ServiceConnection,
        androidx.loader.app.LoaderManager.LoaderCallbacks, BaseSoundScapeViewHolder.SoundScapeListener {

    /**
     * Assigned in onCreateView; every method that walks the list or builds the arc menu relies on
     * it being set.
     */
    private SoundScapesBinding binding;
    private PlaybackController player;
    private SoundScapeAdapter adapter;
    /**
     * Only written when the player has a scape loaded, so otherwise it keeps its previous value,
     * which starts at 0.
     */
    private long pendingSoundScapeId;
    /**
     * This field and soundScapeId are captured on long press and read later by the arc menu
     * listener.
     */
    private int bubbleIndex;
    private long soundScapeId;
    private ArcMenu arcMenu;

    @Override
    public void onResume() {
        super.onResume();
        App.logDeviceEvent("sounds");
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ServiceBoundActivity) getActivity()).bindService2(this);
        // The @Subscribe methods receive events only between this call and the unregister in
        // onStop.
        App.getEventBus().register(this);
    }

    @Override
    public void onSoundScapeLongPress(SoundScapeBubble bubble, int bubbleIndex, long id) {
        this.bubbleIndex = bubbleIndex;
        this.soundScapeId = id;

        bubble.setSelected(true);
        // Marks the pressed bubble and tells every visible holder which id is now selected.
        applyBubbleSelection(false, id);

        // The menu is half the bubble's width, so a 200 px bubble gets a 100 px menu.
        int arcMenuSize = (int) (bubble.getWidth() * 0.5f);
        arcMenu.show(bubble, arcMenuSize);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((ServiceBoundActivity) getActivity()).unbindService2(this);
        App.getEventBus().unregister(this);
    }

    @Override
    public androidx.loader.content.Loader onCreateLoader(int id, Bundle args) {
        return new SoundScapeListLoader(getActivity(), App.getDatabaseManager().getReadableDatabase());
    }

    private ArcMenu createArcMenu() {
        // The ids 1 and 2 are the values onItemClick compares itemId against.
        ArcMenuItem deleteItem = new ArcMenuItem(R.drawable.arc_menu_item_delete, 1);
        ArcMenuItem editItem = new ArcMenuItem(R.drawable.arc_menu_item_edit, 2);

        return new ArcMenu.Builder()
                .addItems(editItem, deleteItem)
                .setAngle(60.0)
                .setListener(new ArcMenu.Listener() {
                    @Override
                    public void onItemClick(ArcMenu arcMenu, View bubble, int itemId) {
                        if (bubble instanceof SoundScapeBubble) {
                            bubble.setSelected(false);

                            if (itemId == 1) {
                                // The scape is removed from the library first, then from the
                                // adapter at the index stored on long press.
                                deleteSoundScape(soundScapeId);
                                adapter.removeSoundScape(bubbleIndex, soundScapeId);
                            } else if (itemId == 2) {
                                // edit sound scape
                                Intent intent = EditSoundScapeActivity.newEditIntent(
                                        getActivity(), soundScapeId);
                                launchActivityForResult(intent);
                            }
                        }

                        // Re-activates every visible bubble after any item click, ending the
                        // selection state started by the long press.
                        applyBubbleSelection(true, soundScapeId);
                    }

                    @Override
                    public void onCancel(View bubble) {
                        if (bubble instanceof SoundScapeBubble) {
                            bubble.setSelected(false);
                        }

                        applyBubbleSelection(true, soundScapeId);
                    }
                })
                .build(binding.arcMenu);
    }

    private void deleteSoundScape(long id) {
        // If the scape being deleted is the one loaded in the player, it is paused and unloaded
        // before deletion.
        SoundScape playingScape = player != null ? player.getSoundScape() : null;
        if (playingScape != null && playingScape.getId() == id) {
            player.pause();
            player.setSoundScape(null);
        }

        SoundScape scape = App.getSoundLibrary().getSoundScape(id);
        // For an id the library doesn't know, the method returns after the player step, without
        // logging or deleting.
        if (scape == null) return;
        App.logEvent("sound-scape-deleted", Maps.mapOfTwo(
                "Soundscape Name", scape.getTitle(),
                "Screen Source", "sounds"));

        App.getSoundLibrary().deleteSoundScape(scape.getId());
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
        // The loader's result is cast to a list of (SoundScape, Integer) pairs.
        bindAdapterData(loader, (List<Pair<SoundScape, Integer>>) data);
    }

    void bindAdapterData(androidx.loader.content.Loader loader, List<Pair<SoundScape, Integer>> data) {
        // Only a playing scape is passed to the adapter; a loaded but paused scape is passed as
        // null.
        SoundScape playingScape = player != null && player.isPlaying() ?
                player.getSoundScape() : null;
        adapter.updateSoundScapes(playingScape, data);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {
    }

    void launchActivityForResult(Intent intent) {
        if (player != null && player.getSoundScape() != null) {
            pendingSoundScapeId = player.getSoundScape().getId();
        }
        // 56789 is the request code onActivityResult checks for.
        startActivityForResult(intent, 56789);
    }

    private void applyBubbleSelection(boolean activate, long selectedId) {
        // Walks only the currently attached child views; views whose holder is another type are
        // skipped.
        for (int i = 0; i < binding.soundScapesList.getChildCount(); ++i) {
            RecyclerView.ViewHolder vh = binding.soundScapesList.getChildViewHolder(
                    binding.soundScapesList.getChildAt(i));
            if (!(vh instanceof SoundScapeViewHolder)) continue;
            SoundScapeViewHolder ssvh = (SoundScapeViewHolder) vh;
            if (activate) {
                ssvh.activate();
            } else {
                ssvh.updateSelection(selectedId);
            }
        }
    }

    private void updateBubblePlayback(boolean playing, SoundScape soundScape) {
        for (int i = 0; i < binding.soundScapesList.getChildCount(); ++i) {
            RecyclerView.ViewHolder vh = binding.soundScapesList.getChildViewHolder(
                    binding.soundScapesList.getChildAt(i));
            if (!(vh instanceof SoundScapeViewHolder)) continue;
            SoundScapeViewHolder ssvh = (SoundScapeViewHolder) vh;
            // Passing null clears the playing state on every visible holder.
            ssvh.setPlayingSoundScape(playing ? soundScape : null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 1 is the same id restartLoader uses after a successful edit.
        androidx.loader.app.LoaderManager.getInstance(this).initLoader(1, null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);

        if (requestCode == 56789) {
            if (resultCode == Activity.RESULT_OK) {
                // saved; reload and scroll to the first item
                androidx.loader.app.LoaderManager.getInstance(this).restartLoader(1, null, this);
                RecyclerView.LayoutManager layoutManager = binding.soundScapesList.getLayoutManager();
                if (layoutManager != null) {
                    // Scrolls to adapter position 0 once the reload has been requested.
                    layoutManager.smoothScrollToPosition(binding.soundScapesList, null, 0);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // no changes; restore sound scape that was changed
                SoundScape scape = App.getSoundLibrary()
                        .getSoundScape(pendingSoundScapeId);
                // Reloads the remembered scape paused, then refreshes the bubbles from the
                // player's actual playing state.
                if (player != null) {
                    player.setSoundScape(scape);
                    player.pause();
                    updateBubblePlayback(player.isPlaying(), scape);
                }
            }
        }
    }

    @Override
    public void onSoundScapeClick(SoundScape soundScape) {
        if (player != null && soundScape != null) {
            // Matching by id: the scape already loaded toggles between pause and resume, while any
            // other scape is loaded and started.
            if (player.getSoundScape() != null &&
                    player.getSoundScape().getId() == soundScape.getId()) {
                if (player.isPlaying()) {
                    App.logEvent("sound-scape-stopped", Maps.mapOfTwo(
                            "Soundscape Name", soundScape.getTitle(),
                            "Screen Source", "sounds"));
                    player.pause();
                } else {
                    App.logEvent("sound-scape-started", Maps.mapOfTwo(
                            "Soundscape Name", soundScape.getTitle(),
                            "Screen Source", "sounds"));
                    player.resume();
                }
            } else {
                player.setSoundScape(soundScape);
                // If the player was already playing, resume is skipped after switching scapes.
                if (!player.isPlaying()) {
                    player.resume();
                }

                App.logEvent("sound-scape-started", Maps.mapOfTwo(
                        "Soundscape Name", soundScape.getTitle(),
                        "Screen Source", "sounds"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SoundScapesBinding.inflate(inflater, container, false);

        // The column count comes from a resource, so it can differ per configuration.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(
                getResources().getInteger(R.integer.bubble_grid_columns_count),
                StaggeredGridLayoutManager.VERTICAL);

        // push the second item down to stagger the grid
        binding.soundScapesList.addItemDecoration(new BubbleOffsetDecoration(container.getContext(),
                R.dimen.bubble_grid_right_row_offset));

        binding.soundScapesList.setLayoutManager(lm);

        // fancy interpolator :)
        binding.soundScapesList.setItemAnimator(new DefaultItemAnimator() {
            // Tension 1.2 makes newly added bubbles slightly overshoot before settling.
            private Interpolator interpolator = new OvershootInterpolator(1.2f);

            @Override
            public void onAddStarting(RecyclerView.ViewHolder item) {
                // The interpolator is set before super starts the add animation, so that animation
                // uses it.
                item.itemView.animate().setInterpolator(this.interpolator);
                super.onAddStarting(item);
            }
        });

        binding.popBubbleLayout.setOnBubblePopListener(new PopBubble.OnBubblePopListener() {
            @Override
            public void onBubblePop(View view) {
                // The bubble-pop event carries the scape name only while a scape is playing.
                if (player != null && player.isPlaying() && player.getSoundScape() != null) {
                    App.logEvent("bubble-pop",
                            Maps.singletonMap("Soundscape Name",
                                    player.getSoundScape().getTitle()));
                } else {
                    App.logEvent("bubble-pop", Collections.<String, String>emptyMap());
                }
            }
        });

        // Built here because the menu attaches to binding.arcMenu, which exists only after
        // inflation.
        arcMenu = createArcMenu();
        adapter = new SoundScapeAdapter(getActivity(), this);
        binding.soundScapesList.setAdapter(adapter);
        binding.soundScapesList.invalidate(); // triggers redraw of items

        return binding.getRoot();
    }

    @Override
    public void onAddClick() {
        launchActivityForResult(EditSoundScapeActivity.newCreateIntent(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter means the list no longer references it after the view is
        // destroyed.
        binding.soundScapesList.setAdapter(null);
    }

    @com.squareup.otto.Subscribe
    public void onPlaybackStateChanged(SoundScapeChange change) {
        updateBubblePlayback(change.playing, change.soundScape);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a PlaybackController, or this cast throws.
        player = (PlaybackController) service;

        // Bubbles are refreshed on connect only if playback is already running.
        if (player != null && player.isPlaying()) {
            updateBubblePlayback(player.isPlaying(), player.getSoundScape());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With player null, taps, deletes and restores skip every playback step until the service
        // reconnects.
        player = null;
    }

    @com.squareup.otto.Subscribe
    public void onSoundScapeChanged(SoundScapePlayback playbackInfo) {
        if (player != null) {
            // Uses the scape from the event but the player's current playing state.
            updateBubblePlayback(player.isPlaying(), playbackInfo.soundScape);
        }
    }

    /**
     * Pushes the item at position 1 down by the given dimension.
     */
    private static class BubbleOffsetDecoration extends RecyclerView.ItemDecoration {

        private int offset;

        public BubbleOffsetDecoration(Context context, int namedDimenOffsetRes) {
            // Resolved to pixels once, at construction.
            this.offset = context.getResources().getDimensionPixelSize(namedDimenOffsetRes);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only adapter position 1 gets a top offset, which in a multi-column grid shifts that
            // column down; outRect.set replaces whatever super wrote, and other items keep super's
            // offsets.
            int rowNumber = parent.getChildAdapterPosition(view);
            if (rowNumber == 1) {
                outRect.set(0, this.offset, 0, 0);
            }
        }
    }
}
