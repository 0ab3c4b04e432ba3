/*
 * Binds the activity_guided_meditation_fullscreen layout, whose root is a ScrollView, to a
 * playback button, a close button, three text views and the scroll view itself. inflate builds the
 * tree and passes it to bind, which looks up each child by ID in a fixed order. bind builds the
 * binding only when every child is present. The first lookup that returns null stops the search
 * and raises a NullPointerException naming that ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.PlaybackProgressButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityGuidedMeditationFullscreenBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final PlaybackProgressButton btnPlayback;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView timeRemaining;

    @NonNull
    public final TextView timeTotal;

    public ActivityGuidedMeditationFullscreenBinding(@NonNull ScrollView rootView,
            @NonNull PlaybackProgressButton btnPlayback, @NonNull ImageButton closeButton,
            @NonNull ScrollView scrollView, @NonNull TextView textView,
            @NonNull TextView timeRemaining, @NonNull TextView timeTotal) {
        this.rootView = rootView;
        this.btnPlayback = btnPlayback;
        this.closeButton = closeButton;
        this.scrollView = scrollView;
        this.textView = textView;
        this.timeRemaining = timeRemaining;
        this.timeTotal = timeTotal;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuidedMeditationFullscreenBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuidedMeditationFullscreenBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout parameters from parent without attaching
        // it; attachToParent true then adds it, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_guided_meditation_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuidedMeditationFullscreenBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so on a break it still holds the failing ID. For
        // instance, a missing closeButton leaves id at R.id.closeButton, and the later IDs are
        // never checked.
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

            // No lookup is needed here: the scrollView field is the root view itself, so rootView
            // and scrollView refer to the same object.
            ScrollView scrollView = (ScrollView) rootView;

            // The view with ID header is stored in the field named textView.
            id = R.id.header;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.timeRemaining;
            TextView timeRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeRemaining == null) {
                break missingId;
            }

            id = R.id.timeTotal;
            TextView timeTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeTotal == null) {
                break missingId;
            }

            // This line is reached only after all four lookups succeed; the cast requires the root
            // to be a ScrollView.
            return new ActivityGuidedMeditationFullscreenBinding((ScrollView) rootView, btnPlayback,
                    closeButton, scrollView, textView, timeRemaining, timeTotal);
        }
        // The integer ID is resolved to its resource name only on this failure path, for a
        // readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
