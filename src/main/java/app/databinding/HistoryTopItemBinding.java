/*
 * Wraps the history top item layout, whose root LinearLayout holds one required
 * UsageStatsBubbleLayout. Both inflate overloads end in bind, so the bubble lookup and its failure
 * behave the same whichever entry point a caller uses.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.UsageStatsBubbleLayout;

/**
 * Binds history_top_item; every view listed here is required.
 */
public final class HistoryTopItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final UsageStatsBubbleLayout usageStatBubble;

    public HistoryTopItemBinding(@NonNull LinearLayout rootView, @NonNull UsageStatsBubbleLayout usageStatBubble) {
        this.rootView = rootView;
        this.usageStatBubble = usageStatBubble;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryTopItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached even when a parent is given. The parent only shapes its
        // layout params, and addView follows only when attachToParent is true.
        View root = inflater.inflate(R.layout.history_top_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryTopItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to one shared error path, with id still
        // holding the id that failed.
        missingId: {
            id = R.id.usageStatBubble;
            UsageStatsBubbleLayout usageStatBubble = ViewBindings.findChildViewById(rootView, id);
            if (usageStatBubble == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new HistoryTopItemBinding((LinearLayout) rootView, usageStatBubble);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
