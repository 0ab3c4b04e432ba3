/*
 * Wraps the inflated activity_my_usage layout, holding typed references to its LinearLayout root
 * and its FrameLayout with id content. Callers either inflate the layout through inflate, which
 * then calls bind, or pass an existing view tree straight to bind. Both paths end in the same
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dratatia.lorranor.R;

public final class ActivityMyUsageBinding {

    public ActivityMyUsageBinding(LinearLayout linearLayout, FrameLayout frameLayout) {
        this.root = linearLayout;
        this.content = frameLayout;
    }

    public static ActivityMyUsageBinding bind(View view) {
        int id = R.id.content;
        FrameLayout content = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (content != null) {
            return new ActivityMyUsageBinding((LinearLayout)view, content);
        }
        // Reached only when the content lookup returned null; the message appends the full
        // resource name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityMyUsageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyUsageBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_my_usage, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public final FrameLayout content;

    public final LinearLayout root;
}
