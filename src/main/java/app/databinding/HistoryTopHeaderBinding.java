/*
 * Inflates or wraps the history top header layout and exposes its root LinearLayout and its title
 * text. Both inflate overloads end in bind, which looks up the title and throws if it is absent,
 * so a returned binding always holds both views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;

/**
 * Binds history_top_header; every view listed here is required.
 */
public final class HistoryTopHeaderBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView title;

    public HistoryTopHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryTopHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and comes back
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryTopHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets it supply layout params without attaching the root.
        // Adding happens only below and only when asked, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.history_top_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryTopHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new HistoryTopHeaderBinding((LinearLayout) rootView, title);
        }
        // Reached only through the break. getResourceName turns the missing id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
