/*
 * Binds the view_history_item layout, a FrameLayout root holding one RecyclerView, and stores both
 * in final fields. inflate builds the tree and bind finds the list by ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class ViewHistoryItemBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView topSoundsList;

    public ViewHistoryItemBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView topSoundsList) {
        this.rootView = rootView;
        this.topSoundsList = topSoundsList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so parent only sets its layout parameters;
        // attachToParent true then adds it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHistoryItemBinding bind(@NonNull View rootView) {
        int id;
        // The single lookup either yields the list or breaks to the throw, whose message names
        // topSoundsList.
        missingId: {
            id = R.id.topSoundsList;
            RecyclerView topSoundsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (topSoundsList == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; another root type throws ClassCastException.
            return new ViewHistoryItemBinding((FrameLayout) rootView, topSoundsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
