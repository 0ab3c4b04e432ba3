/*
 * Shows soundscapes as a staggered grid of bubbles and controls a bound playback service from it.
 * F supplies a SoundScapesLoader, requested with id 1 in onActivityCreated and again after the
 * editor returns RESULT_OK, and z passes the resulting list to the adapter along with what the
 * player is playing. The player is the service binder cast to BalanceSetting, set on connection
 * after onStart binds it and cleared on disconnection, so each use checks it for null. A tap
 * toggles or switches playback; the arc menu on a selected bubble deletes or edits it, and add and
 * edit both open the editor under one request code.
 */
package com.dratatia.lorranor;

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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.model.SoundScape;
import com.dratatia.lorranor.view.ext.ArcMenuInterceptLayout;
import com.dratatia.lorranor.widget.PopBubbleLayout;
import com.dratatia.lorranor.widget.SoundScapeBubble;

import core.tinnitus.app.BalanceHost;
import core.tinnitus.app.BaseFragment;
import core.tinnitus.app.analytics.AnalyticsParams;
import core.tinnitus.app.player.BalanceSetting;
import core.tinnitus.app.player.events.PlaybackStateEvent;
import core.tinnitus.app.player.events.SoundScapeChangedEvent;
import core.tinnitus.app.soundscapes.SoundScapeAdapter;
import core.tinnitus.app.soundscapes.SoundScapeCallbacks;
import core.tinnitus.app.soundscapes.SoundScapeViewHolder;
import core.tinnitus.app.soundscapes.SoundScapesLoader;
import core.tinnitus.app.view.arcmenu.ArcMenu;
import core.tinnitus.app.view.arcmenu.ArcMenuItem;
import core.tinnitus.app.widget.BubblePopController;
import d.g.b.h_2;

import java.util.Collections;
import java.util.List;

public class SoundScapesFragment extends BaseFragment
    implements ServiceConnection, b.q.a.a_2.a_3<List<Pair<SoundScape, Integer>>>,
    SoundScapeCallbacks.SoundScapeListener {
    /**
     * Used for both the add and the edit flow, so onActivityResult cannot tell them apart and
     * handles both results the same way.
     */
    private static final int ADD_REQUEST_CODE = 56789;
    @BindView(R.id.rvSoundScapes)
    public RecyclerView mSoundScapesRv;
    @BindView(R.id.pop_bubble_layout)
    public PopBubbleLayout mPopBubbleLayout;
    @BindView(R.id.arcMenu)
    public ArcMenuInterceptLayout arcMenuInterceptLayout;
    public SoundScapeAdapter adapter;
    /**
     * Built once per view in onCreateView on top of arcMenuInterceptLayout and reused for every
     * bubble.
     */
    public ArcMenu arcMenu;
    /**
     * Adapter position and id of the bubble the arc menu was last opened on; the menu listener
     * reads these rather than the clicked view, so they must be set before arcMenu.show.
     */
    public int selectedPosition;
    public long selectedId;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every method here that
     * uses it checks for null first.
     */
    public BalanceSetting player;
    /**
     * Id of the soundscape loaded in the player when an editor was opened. It is never reset, so
     * if the player had no soundscape at that moment, a cancelled editor restores the earlier
     * value, or 0 the first time.
     */
    public long editingId;

    /**
     * Does nothing; no field of this fragment holds the loaded list.
     */
    @Override
    public void K(b.q.b.b_2<List<Pair<SoundScape, Integer>>> loader) {

    }

    /**
     * Marks the tapped bubble selected and records its position and id for the menu callbacks.
     * With false, updateBubbleStates calls highlightSelected(id) on each visible holder instead of
     * showBubble, before the menu opens.
     */
    @Override
    public void onSoundSelectedShowPopup(SoundScapeBubble bubble, int position, long id) {
        selectedPosition = position;
        selectedId = id;
        bubble.setSelected(true);
        updateBubbleStates(false, id);
        //We want to show the menu slightly overlapping the bubble
        int offset = (int) (bubble.getWidth() * 0.5f);
        // For a 240 px wide bubble the offset is 120 px; an odd width such as 241 gives 120.5,
        // which the int cast truncates to 120.
        arcMenu.show(bubble, offset);
    }

    /**
     * id and args are ignored, and every call returns a fresh loader over the app's readable
     * database; the only id used in this class is 1.
     */
    @Override
    public b.q.b.b_2<List<Pair<SoundScape, Integer>>> F(int id, Bundle args) {
        //Load the SoundScapes asynchronously
        return new SoundScapesLoader(getActivity(),
            App.getDatabaseHelper().getReadableDatabase());
    }

    /**
     * Item ids 1 and 2 are the values checked in onItemClicked: 1 deletes and 2 edits. Every click
     * and every dismissal ends with updateBubbleStates(true, ...), so all visible bubbles are
     * shown again afterwards.
     */
    public final ArcMenu createArcMenu() {
        final ArcMenuItem deleteItem = new ArcMenuItem(R.drawable.arc_menu_item_delete, 1);
        final ArcMenuItem editItem = new ArcMenuItem(R.drawable.arc_menu_item_edit, 2);

        return new ArcMenu.ArcMenuBuilder()
            .setItems(editItem, deleteItem)
            .setAngle(60.0)
            .setOnItemClickListener(new ArcMenu.OnArcMenuItemClickListener() {
                @Override
                public void onItemClicked(ArcMenu menu, View menuView, final int menuItemId) {

                    // Acts only when the menu was anchored to a SoundScapeBubble; for any other
                    // view the click just restores the bubbles.
                    if (menuView instanceof SoundScapeBubble) {
                        menuView.setSelected(false);
                        if (menuItemId == 1) {
                            // The database delete runs first, then the adapter drops the item at
                            // the recorded position.
                            deleteSoundScape(selectedId);
                            adapter.removeSoundScape(selectedPosition, selectedId);
                        } else if (menuItemId == 2) {
                            final Intent intent = EditSoundScapeActivity.createEditIntent(getActivity(), selectedId);
                            startEditorForResult(intent);
                        }
                    }
                    updateBubbleStates(true, selectedId);
                }

                @Override
                public void onDismissed(View menuView) {
                    if (menuView instanceof SoundScapeBubble) {
                        menuView.setSelected(false);
                    }
                    // refresh grid bubbles
                    updateBubbleStates(true, selectedId);
                }
            })
            .build(arcMenuInterceptLayout);
    }

    /**
     * Stops the player and clears its soundscape first when the deleted id is the one loaded in
     * it. This happens even when findById then returns null, in which case the method returns
     * without tracking or deleting anything.
     */
    public final void deleteSoundScape(long id) {
        SoundScape currentScape = player != null ? player.getSoundScape() : null;
        if (currentScape != null && currentScape.getId() == id) {
            player.stop();
            player.setSoundScape(null);
        }
        SoundScape deleteSoundScape = App.getSoundScapeDao().findById(id);
        if (deleteSoundScape == null) {
            return;
        }
        App.trackEvent("sound-scape-deleted", AnalyticsParams.twoParams("Soundscape Name", deleteSoundScape.getTitle(), "Screen Source", "sounds"));

        App.logEvent("sound-scape-deleted");
        App.getSoundScapeDao().deleteById(deleteSoundScape.getId());
    }

    @Override
    public void z(b.q.b.b_2<List<Pair<SoundScape, Integer>>> loader,
                  List<Pair<SoundScape, Integer>> data) {
        // Only a soundscape that is actually playing is passed, so one that is loaded but stopped
        // is shown as not playing; a null player gives null.
        SoundScape playingScape = player != null && player.isPlaying() ? player.getSoundScape() : null;
        adapter.setSoundScapes(playingScape, data);
    }

    /**
     * Records the player's current soundscape id before leaving, so a cancelled editor can restore
     * it in onActivityResult; with no player or no soundscape, editingId keeps its earlier value.
     */
    public final void startEditorForResult(Intent intent) {
        if (player != null && player.getSoundScape() != null) {
            editingId = player.getSoundScape().getId();
        }
        startActivityForResult(intent, ADD_REQUEST_CODE);
    }

    /**
     * Visits only the RecyclerView's attached children. With true, each SoundScapeViewHolder gets
     * showBubble; with false, each gets highlightSelected(selectedScapeId).
     */
    public final void updateBubbleStates(boolean areBubblesVisible, long selectedScapeId) {
        for (int i = 0; i < mSoundScapesRv.getChildCount(); i++) {
            RecyclerView.ViewHolder holder;

            holder = mSoundScapesRv.f0(mSoundScapesRv.getChildAt(i));
            // Holders of any other type are skipped.
            if (!(holder instanceof SoundScapeViewHolder)) {
                continue;
            }
            if (areBubblesVisible) {
                ((SoundScapeViewHolder) holder).showBubble();
            } else {
                ((SoundScapeViewHolder) holder).highlightSelected(selectedScapeId);
            }
        }
    }

    /**
     * Each attached SoundScapeViewHolder gets soundScape when isPlaying is true and null
     * otherwise. For example, isPlaying false with any soundscape sends null to all of them.
     */
    public final void updatePlaybackBubble(boolean isPlaying, SoundScape soundScape) {
        for (int i = 0; i < mSoundScapesRv.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = mSoundScapesRv.f0(mSoundScapesRv.getChildAt(i));
            if (!(holder instanceof SoundScapeViewHolder)) {
                continue;
            }

            ((SoundScapeViewHolder) holder).setPlayingSoundScape(isPlaying ? soundScape : null);
        }
    }

    /**
     * Tapping the soundscape already loaded in the player switches it between stop and play.
     * Tapping a different one loads it, plays it if the player was idle, and tracks a start in
     * either case. Soundscapes are matched by id, not by object identity.
     */
    @Override
    public void onSoundScapeClicked(SoundScape soundScape) {
        // Ignored until the service is connected, or when no soundscape is given.
        if (player == null || soundScape == null) {
            return;
        }

        if (player.getSoundScape() != null && player.getSoundScape().getId() == soundScape.getId()) {
            if (player.isPlaying()) {
                App.trackEvent("sound-scape-stopped", AnalyticsParams.twoParams("Soundscape Name", soundScape.getTitle(), "Screen Source", "sounds"));

                App.logEvent("sound-scape-stopped");
                player.stop();

            } else {
                App.trackEvent("sound-scape-started", AnalyticsParams.twoParams("Soundscape Name", soundScape.getTitle(), "Screen Source", "sounds"));

                App.logEvent("sound-scape-started");
                player.play();
            }
        } else {
            // play is called only when the player is not already playing.
            player.setSoundScape(soundScape);
            if (!player.isPlaying()) {
                player.play();
            }

            App.trackEvent("sound-scape-started", AnalyticsParams.twoParams("Soundscape Name", soundScape.getTitle(), "Screen Source", "sounds"));

            App.logEvent("sound-scape-started");
        }
    }

    @Override
    public void onAddSoundScapeClicked() {
        final Intent intent = EditSoundScapeActivity.createAddIntent(getActivity());
        startEditorForResult(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses loader id 1 with this fragment as the b.q.a.a_2.a_3 callbacks; onActivityResult
        // uses the same id after a save.
        b.q.a.a_2.b(this).c(1, null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both add and edit results arrive here because they share ADD_REQUEST_CODE.
        if (requestCode == ADD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // After a save the list is requested again under id 1, and the grid scrolls back
                // to position 0.
                b.q.a.a_2.b(this).e(1, null, this);
                //Layout manager can be null here at runtime
                RecyclerView.LayoutManager layoutManager = mSoundScapesRv
                    .getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.smoothScrollToPosition(mSoundScapesRv, null, 0);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //Player may have been stopped
                SoundScape soundScape = App.getSoundScapeDao()
                    .findById(editingId);
                // The soundscape recorded in editingId is reloaded from the database, set back on
                // the player and stopped; the bubbles are then refreshed from player.isPlaying().
                if (player != null) {
                    player.setSoundScape(soundScape);
                    player.stop();
                    updatePlaybackBubble(player.isPlaying(), soundScape);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound_scapes, container, false);
        ButterKnife.bind(this, view);
        // The column count is read from an integer resource, so it can differ per device
        // configuration.
        final StaggeredGridLayoutManager soundScapesLayoutManager = new StaggeredGridLayoutManager(
            getResources().getInteger(R.integer.bubble_grid_columns_count),
            StaggeredGridLayoutManager.VERTICAL);
        // The decoration pushes one item down, so the columns start at different heights.
        mSoundScapesRv
            .addItemDecoration(new GridRowOffsetDecoration(view.getContext(), R.dimen.bubble_grid_right_row_offset));
        mSoundScapesRv.setLayoutManager(soundScapesLayoutManager);
        // Each animated item view gets an OvershootInterpolator with tension 1.2 before super.j
        // runs, so the movement passes its target slightly and settles back.
        mSoundScapesRv.setItemAnimator(new b.u.d.e_2() {
            public Interpolator interpolator = new OvershootInterpolator(1.2f);

            @Override
            public void j(RecyclerView.ViewHolder viewHolder) {
                viewHolder.itemView.animate()
                    .setInterpolator(interpolator);
                super.j(viewHolder);
            }
        });

        //Set the Bubble layer
        mPopBubbleLayout.setOnBubblePopListener(new BubblePopController.OnBubblePopListener() {
            @Override
            public void onBubblePopped(View view) {
                // The soundscape title is sent only when the player is playing with a soundscape
                // loaded; otherwise the pop is tracked with an empty parameter map.
                if (player != null && player.isPlaying() && player.getSoundScape() != null) {
                    App.trackEvent("bubble-pop", AnalyticsParams.singleParam("Soundscape Name", player.getSoundScape().getTitle()));
                    App.logEvent("bubble-pop");
                } else {
                    App.trackEvent("bubble-pop", Collections.emptyMap());
                    App.logEvent("bubble-pop");

                }
            }
        });

        //Create the Arc Menu
        arcMenu = createArcMenu();

        adapter = new SoundScapeAdapter(getActivity(), this);
        mSoundScapesRv.setAdapter(adapter);
        mSoundScapesRv.invalidate();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter removes the RecyclerView's reference to it when the fragment is
        // destroyed.
        mSoundScapesRv.setAdapter(null);
    }

    /**
     * Copies the event's playing flag and soundscape onto the visible bubbles; unlike
     * onSoundScapeChanged, it does not need a connected player.
     */
    @h_2
    public void onPlaybackStateChanged(PlaybackStateEvent stateEvent) {
        updatePlaybackBubble(stateEvent.isPlaying, stateEvent.soundScape);
    }


    @Override
    public void onResume() {
        super.onResume();
        App.trackScreen("sounds");
    }

    /**
     * The binder itself is used as the BalanceSetting; the bubbles are refreshed only if it is
     * already playing.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        player = (BalanceSetting) service;
        if (player != null && player.isPlaying()) {
            updatePlaybackBubble(player.isPlaying(), player.getSoundScape());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        player = null;
    }

    /**
     * Ignored while no player is connected; otherwise the event's soundscape is shown with the
     * player's current playing state.
     */
    @h_2
    public void onSoundScapeChanged(SoundScapeChangedEvent event) {
        if (player != null) {
            updatePlaybackBubble(player.isPlaying(), event.soundScape);
        }
    }

    /**
     * The binding and the event bus registration made here are both undone in onStop, so each pair
     * stays balanced across start and stop cycles. The host activity must implement BalanceHost,
     * or the cast throws ClassCastException.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((BalanceHost) getActivity()).bindPlaybackService(this);
        App.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BalanceHost) getActivity()).unbindPlaybackService(this);
        App.getEventBus().unregister(this);
    }

    /**
     * Adds a top inset to a single item, so its column starts lower than the one beside it and the
     * bubble grid looks offset.
     */
    public static class GridRowOffsetDecoration extends RecyclerView.ItemDecoration {
        public int offset;

        public GridRowOffsetDecoration(Context context, int offsetResourceId) {
            // The dimension resource is converted to whole pixels once, at construction.
            offset = context.getResources().getDimensionPixelSize(offsetResourceId);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Pushing down the second item shifts its whole column down
            if (parent.d0(view) == 1) {
                outRect.set(0, offset, 0, 0);
            }
        }
    }
}
