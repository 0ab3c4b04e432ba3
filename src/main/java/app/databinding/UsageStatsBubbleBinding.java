/*
 * Inflates the bubble's two texts directly into a given parent and binds them, with that parent
 * serving as the root. bind expects both android.R.id.text1 and text2 below the view it gets, and
 * looks them up in that order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;

/**
 * Binds usage_stats_bubble, a merge layout: its two texts go straight into the parent view.
 */
public final class UsageStatsBubbleBinding {
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    public UsageStatsBubbleBinding(@NonNull ViewGroup rootView, @NonNull TextView text1, @NonNull TextView text2) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UsageStatsBubbleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the inflated children to parent, so parent is required
        // and binding starts from parent rather than from a returned root.
        inflater.inflate(R.layout.usage_stats_bubble, parent);
        return bind(parent);
    }

    @NonNull
    public static UsageStatsBubbleBinding bind(@NonNull View rootView) {
        // id is updated before the second lookup, so the message names text2 when only that one is
        // missing.
        int id = android.R.id.text1;
        TextView text1 = ViewBindings.findChildViewById(rootView, id);
        if (text1 != null) {
            id = android.R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 != null) {
                return new UsageStatsBubbleBinding((ViewGroup) rootView, text1, text2);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
