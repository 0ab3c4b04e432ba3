/*
 * Wraps a MeditationsView grid and relays its tile actions to the listener given to setListener,
 * turning guided clicks into imagery clicks. observe feeds each imagery list from LiveData into
 * the grid.
 */
package app.meditations.pages;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.meditations.ImageryList;
import app.meditations.MeditationList;
import app.meditations.MeditationsPagerAdapter;
import app.meditations2.MeditationsView;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.meditations.SoundFileMetaData;

/**
 * The imagery page: the same tile grid as the guided page; a tile opens its meditation over the
 * rain video.
 */
public class ImageryView {
    public final MeditationsView grid;
    /**
     * Must be set through setListener before any tile is clicked or the grid cancels, because each
     * callback below dereferences it without a null check.
     */
    public MeditationsPagerAdapter.MeditationActions listener;

    public ImageryView(ViewGroup parent) {
        grid = new MeditationsView(parent);
        grid.setListener(new MeditationsPagerAdapter.MeditationActions() {
            @Override
            public void onGuidedClicked(SoundFileMetaData soundFile, int imageId) {
                // The imageId from the grid is dropped, and the rain video resource is passed
                // instead.
                listener.onImageryClicked(soundFile, R.raw.meditation_video_rain);
            }

            @Override
            public void onImageryClicked(SoundFileMetaData soundFile, int imageId) {
                listener.onImageryClicked(soundFile, imageId);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public View getView() {
        return grid.getView();
    }

    public void observe(LiveData<ImageryList> imageryLiveData, LifecycleOwner lifecycleOwner) {
        // Runs on each emission while the owner is at least started. Each list is rewrapped as a
        // MeditationList and handed to the grid.
        imageryLiveData.observe(lifecycleOwner, list -> grid.showSoundFiles(new MeditationList(list.getItems())));
    }

    public void setListener(MeditationsPagerAdapter.MeditationActions listener) {
        this.listener = listener;
    }
}
