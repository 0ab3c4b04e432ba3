/*
 * Binds the widget_achievement_circle layout into an existing parent. inflate adds the layout's
 * views into the given ViewGroup and then binds that parent, so root is the parent rather than a
 * view from the layout. bind needs an ImageView checkmark and a ProgressCircle below the view it
 * is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.ProgressCircle;

public final class WidgetAchievementCircleBinding {

    public WidgetAchievementCircleBinding(View view, ImageView imageView, ProgressCircle progressCircle) {
        this.root = view;
        this.progressCheckmark = imageView;
        this.progressCircle = progressCircle;
    }

    public static WidgetAchievementCircleBinding bind(View view) {
        int id = R.id.progressCheckmark;
        ImageView progressCheckmark = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (progressCheckmark != null) {
            id = R.id.progressCircle;
            ProgressCircle progressCircle = (ProgressCircle) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (progressCircle != null) {
                return new WidgetAchievementCircleBinding(view, progressCheckmark, progressCircle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static WidgetAchievementCircleBinding inflate(LayoutInflater inflater, ViewGroup group) {
        if (group != null) {
            // The two-argument inflate attaches the layout's views to group, so the children are
            // searched under group itself.
            inflater.inflate(R.layout.widget_achievement_circle, group);
            return bind(group);
        }
        // A null parent is rejected here, since the inflated views have no place to go.
        throw new NullPointerException("parent");
    }

    public final ImageView progressCheckmark;

    public final ProgressCircle progressCircle;

    public final View root;
}
