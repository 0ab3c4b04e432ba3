/*
 * Binds the activity_preferences layout to typed fields: the LinearLayout root and the FrameLayout
 * with id content. The one-argument inflate passes a null parent and no attach, and the
 * three-argument inflate inflates and optionally attaches. Both hand the new view to bind, which
 * checks for the child and builds the instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dratatia.lorranor.R;

public final class ActivityPreferencesBinding {

    public ActivityPreferencesBinding(LinearLayout linearLayout, FrameLayout frameLayout) {
        this.root = linearLayout;
        this.content = frameLayout;
    }

    public static ActivityPreferencesBinding bind(View view) {
        int id = R.id.content;
        FrameLayout content = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (content != null) {
            // The root cast throws ClassCastException if the given view is not a LinearLayout,
            // even when the child was found.
            return new ActivityPreferencesBinding((LinearLayout)view, content);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityPreferencesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPreferencesBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_preferences, root, false);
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
