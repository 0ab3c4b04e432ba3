/*
 * Binds the activity_imagery_meditation_fullscreen layout, rooted in a FrameLayout, to its
 * playback button, close button, header and time text views, video view and two overlay views.
 * inflate turns the resource into a view tree and calls bind, which resolves seven children by ID
 * in a fixed order. Every child is required: the binding is built only when all lookups succeed.
 * Otherwise bind throws with the name of the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.PlaybackProgressButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityImageryMeditationFullscreenBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final PlaybackProgressButton btnPlayback;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView header;

    @NonNull
    public final View interactionOverlay;

    @NonNull
    public final TextView timeRemaining;

    @NonNull
    public final View videoLoadingOverlay;

    @NonNull
    public final VideoView videoView;

    public ActivityImageryMeditationFullscreenBinding(@NonNull FrameLayout rootView,
            @NonNull PlaybackProgressButton btnPlayback, @NonNull ImageButton closeButton,
            @NonNull TextView header, @NonNull View interactionOverlay,
            @NonNull TextView timeRemaining, @NonNull View videoLoadingOverlay,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.btnPlayback = btnPlayback;
        this.closeButton = closeButton;
        this.header = header;
        this.interactionOverlay = interactionOverlay;
        this.timeRemaining = timeRemaining;
        this.videoLoadingOverlay = videoLoadingOverlay;
        this.videoView = videoView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageryMeditationFullscreenBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageryMeditationFullscreenBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, with parent supplying layout parameters; attachToParent
        // true then adds it to parent, which must not be null in that case.
        View root = inflater.inflate(R.layout.activity_imagery_meditation_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageryMeditationFullscreenBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id at the missing view's ID. If
        // only video_view is absent, the six earlier lookups succeed and the message names
        // video_view.
        missingId: {
            id = R.id.btn_playback;
            PlaybackProgressButton btnPlayback = (PlaybackProgressButton) ViewBindings.findChildViewById(rootView, id);
            if (btnPlayback == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.interaction_overlay;
            // The interaction overlay is kept as a plain View, so any view type with this ID is
            // accepted without a cast.
            View interactionOverlay = ViewBindings.findChildViewById(rootView, id);
            if (interactionOverlay == null) {
                break missingId;
            }

            id = R.id.timeRemaining;
            TextView timeRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeRemaining == null) {
                break missingId;
            }

            id = R.id.video_loading_overlay;
            // Like the interaction overlay, the loading overlay only has to exist; its concrete
            // class is not checked.
            View videoLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (videoLoadingOverlay == null) {
                break missingId;
            }

            id = R.id.video_view;
            VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The root cast requires a FrameLayout at the top of the layout; a different root type
            // throws ClassCastException here.
            return new ActivityImageryMeditationFullscreenBinding((FrameLayout) rootView, btnPlayback,
                    closeButton, header, interactionOverlay, timeRemaining, videoLoadingOverlay,
                    videoView);
        }
        // The resource name is looked up only on failure, turning the integer ID into a readable
        // name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
