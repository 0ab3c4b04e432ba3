/*
 * Exercises the Sounds list on the main screen and the soundscape editor. setUp installs the
 * playback service, starts MainActivity and waits until the list holds every library soundscape
 * plus one more cell, the add cell. The helpers reach view holders, the bound player and the
 * editor that the main screen started for a result. The tests cover play and pause, creating a
 * soundscape with name checks, editing, cancelling and deleting through the long-press menu, and
 * ordering by the last played soundscape.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.audio.SoundScapePlayer2;
import app.soundlist.SoundFileAdapter;
import app.soundscape.BaseSoundScapeViewHolder;
import app.soundscape.SoundScapeViewHolder;

/** The Sounds section and the soundscape editor, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {
    private SoundScapeService service;
    private MainActivity main;
    /**
     * Laid out in setUp, so holders for visible positions exist.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        service = TestHost.installPlaybackService();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Removes the launch intent, so that openEditor's queue read returns the editor.
        shadowOf(main).getNextStartedActivity();
        list = main.findViewById(R.id.rvSoundScapes);
        int count = App.getSoundLibrary().getSoundScapes().size();
        // The extra item is the add cell after the soundscapes; with 5 soundscapes, the adapter
        // holds 6.
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == count + 1);
        layout(list);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Null for a position that is not laid out on screen.
     */
    private BaseSoundScapeViewHolder holder(int position) {
        return (BaseSoundScapeViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The binder of the service set up for this test, the same player the app is bound to.
     */
    private SoundScapePlayer2 player() {
        return (SoundScapePlayer2) service.onBind(null);
    }

    @Test
    public void tapPlaysThenPausesASoundscape() throws Exception {
        SoundScapeViewHolder first = (SoundScapeViewHolder) holder(0);
        first.bubble.performClick();
        assertTrue(player().isPlaying());
        // The player now holds the tapped soundscape.
        assertEquals(first.soundScape.getId(), player().getSoundScape().getId());
        first.bubble.performClick();
        assertFalse(player().isPlaying());
    }

    /** Opens the editor the fragment asked for, for its result. */
    private EditSoundScapeActivity openEditor() {
        // The main screen started the editor for a result, so it is read from that queue.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditSoundScapeActivity.class.getName(), intent.getComponent().getClassName());
        EditSoundScapeActivity editor = Robolectric.buildActivity(EditSoundScapeActivity.class, intent).setup().get();
        // Laying out makes the editor's grid create its holders.
        layout(editor.getWindow().getDecorView());
        return editor;
    }

    private static SoundScapeEditFragment editFragment(EditSoundScapeActivity editor) {
        return (SoundScapeEditFragment) editor.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Waits until the grid has at least position + 1 items, then lays out so the holder exists
     * before the icon is clicked.
     */
    private static void toggleSound(SoundScapeEditFragment fragment, int position) throws Exception {
        TestHost.waitFor(() -> fragment.binding.soundsGrid.getAdapter().getItemCount() > position);
        layout(fragment.binding.soundsGrid);
        SoundFileAdapter.SoundFileViewHolder holder = (SoundFileAdapter.SoundFileViewHolder)
                fragment.binding.soundsGrid.findViewHolderForAdapterPosition(position);
        holder.icon.performClick();
    }

    /** Taps the first sound of the grid that the soundscape holds. */
    private static void removeASound(SoundScapeEditFragment fragment) throws Exception {
        RecyclerView grid = fragment.binding.soundsGrid;
        TestHost.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            SoundFileAdapter.SoundFileViewHolder holder = (SoundFileAdapter.SoundFileViewHolder) grid.getChildViewHolder(grid.getChildAt(i));
            if (holder.selected) {
                holder.icon.performClick();
                return;
            }
        }
        throw new AssertionError("no sound of the soundscape in the grid");
    }

    @Test
    public void addCellCreatesASoundscapeWithAValidTitle() throws Exception {
        int before = App.getSoundLibrary().getSoundScapes().size();
        // Position before is the add cell, one past the last soundscape.
        holder(before).bubble.performClick();
        EditSoundScapeActivity editor = openEditor();
        SoundScapeEditFragment fragment = editFragment(editor);
        toggleSound(fragment, 0);
        toggleSound(fragment, 1);
        // Each toggled sound becomes a track in the soundscape being previewed.
        assertEquals(2, player().getSoundScape().getTracks().size());
        // A chosen sound's circle is cut out where its icon sits.
        layout(fragment.binding.soundsGrid);
        LayerDrawable chosen = (LayerDrawable) ((SoundFileAdapter.SoundFileViewHolder)
                fragment.binding.soundsGrid.findViewHolderForAdapterPosition(0)).icon.getDrawable();
        // The cut-out layer's left inset equals the icon's left inset inside the circle layer.
        assertEquals(chosen.getLayerInsetLeft(1),
                ((LayerDrawable) chosen.findDrawableByLayerId(R.id.soundFileCircle)).getLayerInsetLeft(0));

        fragment.binding.editSoundscapeName.setText("");
        assertFalse(fragment.binding.save.isEnabled());
        // A 21-character name is rejected just like an empty one.
        fragment.binding.editSoundscapeName.setText("123456789012345678901");
        assertFalse(fragment.binding.save.isEnabled());
        fragment.binding.editSoundscapeName.setText("Evening");
        assertTrue(fragment.binding.save.isEnabled());
        fragment.binding.save.performClick();

        // Saving finishes the editor with RESULT_OK and adds one soundscape titled "Evening" with
        // both tracks.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        List<com.dratatia.lorranor.model.SoundScape> scapes = App.getSoundLibrary().getSoundScapes();
        assertEquals(before + 1, scapes.size());
        assertTrue(scapes.stream().anyMatch(s -> s.getTitle().equals("Evening") && s.getTracks().size() == 2));
    }

    @Test
    public void longPressEditsOrDeletesASoundscape() throws Exception {
        SoundScapeViewHolder first = (SoundScapeViewHolder) holder(0);
        // Kept, because the holder's soundscape is deleted at the end.
        long id = first.soundScape.getId();
        int tracks = first.soundScape.getTracks().size();
        first.bubble.performLongClick();
        // A long press shows the arc menu: child 0 opens the editor and child 1 deletes.
        View arcMenu = main.findViewById(R.id.arcMenu);
        ((android.view.ViewGroup) arcMenu).getChildAt(0).performClick();
        EditSoundScapeActivity editor = openEditor();
        SoundScapeEditFragment fragment = editFragment(editor);
        fragment.binding.editSoundscapeName.setText("Renamed");
        removeASound(fragment);
        fragment.binding.save.performClick();
        assertEquals("Renamed", App.getSoundLibrary().getSoundScape(id).getTitle());
        // The removed sound stays removed when the library is read back from the database.
        App.getSoundLibrary().load();
        assertEquals(tracks - 1, App.getSoundLibrary().getSoundScape(id).getTracks().size());

        // Cancel leaves it as it is.
        first.bubble.performLongClick();
        ((android.view.ViewGroup) arcMenu).getChildAt(0).performClick();
        // Editing again, then cancelling, gives RESULT_CANCELED and leaves the title "Renamed".
        editor = openEditor();
        fragment = editFragment(editor);
        fragment.binding.editSoundscapeName.setText("Other");
        fragment.binding.cancel.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals("Renamed", App.getSoundLibrary().getSoundScape(id).getTitle());

        first.bubble.performLongClick();
        ((android.view.ViewGroup) arcMenu).getChildAt(1).performClick();
        // The delete item removes the soundscape from the library.
        assertNull(App.getSoundLibrary().getSoundScape(id));
    }

    @Test
    public void lastPlayedSoundscapeComesFirst() throws Exception {
        // A session recorded now for soundscape 3 makes it the last played.
        App.getDatabaseManager().insertSession(new com.dratatia.lorranor.model.Session(-1, System.currentTimeMillis(), 60_000, 3, -1));
        // A new MainActivity, so the list is built after the session exists.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        list = main.findViewById(R.id.rvSoundScapes);
        TestHost.waitFor(() -> list.getAdapter().getItemCount() > 1);
        layout(list);
        assertEquals(3, ((SoundScapeViewHolder) holder(0)).soundScape.getId());
    }
}
