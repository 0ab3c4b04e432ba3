/*
 * Binds the fragment_playback_control layout: a LinearLayout root holding a playback ImageButton,
 * a TimerButton, an inner LinearLayout with id content and two TextViews for the playback status
 * and soundscape name. bind checks the five children in a fixed order, stops at the first one not
 * found and only then constructs the binding. inflate creates the view from the layout and passes
 * it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.widget.TimerButton;

public final class FragmentPlaybackControlBinding {

    public FragmentPlaybackControlBinding(LinearLayout linearLayout, ImageButton imageButton,
        TimerButton timerButton, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.root = linearLayout;
        this.playbackButton = imageButton;
        this.timerButton = timerButton;
        this.content = linearLayout2;
        this.playbackStatus = textView;
        this.soundscapeName = textView2;
    }

    public static FragmentPlaybackControlBinding bind(View view) {
        // Field names differ from the ids: btn_playback fills playbackButton, btn_timer fills
        // timerButton, text_playback_status fills playbackStatus and text_soundscape_name fills
        // soundscapeName.
        int id = R.id.btn_playback;
        ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageButton != null) {
            id = R.id.btn_timer;
            TimerButton timerButton = (TimerButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (timerButton != null) {
                id = R.id.content;
                LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (linearLayout2 != null) {
                    id = R.id.text_playback_status;
                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.text_soundscape_name;
                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            return new FragmentPlaybackControlBinding((LinearLayout)view, imageButton,
                                timerButton, linearLayout2, textView, textView2);
                        }
                    }
                }
            }
        }
        // Example: with both buttons present but no content child, id was last set to
        // R.id.content, so the message reports that name and the two TextViews are never looked
        // up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentPlaybackControlBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // The inflater gets false even when attachToRoot is true, and attaching is done afterwards
        // with addView, so the returned binding is the same either way.
        View view = inflater.inflate(R.layout.fragment_playback_control, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public final LinearLayout content;

    public final ImageButton playbackButton;

    public final TextView playbackStatus;

    public final LinearLayout root;

    public final TextView soundscapeName;

    public final TimerButton timerButton;
}
