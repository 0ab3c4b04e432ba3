/*
 * Binds the widget_end_of_week_achievement_element layout: a LinearLayout root with an
 * AchievementCircle for progress and a TextView title. bind requires both children, checking
 * progress before title, and inflate creates the layout and then binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.AchievementCircle;

public final class WidgetEndOfWeekAchievementElementBinding {

    public WidgetEndOfWeekAchievementElementBinding(LinearLayout linearLayout, AchievementCircle achievementCircle, TextView textView) {
        this.root = linearLayout;
        this.progress = achievementCircle;
        this.title = textView;
    }

    public static WidgetEndOfWeekAchievementElementBinding bind(View view) {
        int id = R.id.progress;
        AchievementCircle progress = (AchievementCircle) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (progress != null) {
            // Reached only after progress was found; if title is missing, the message names the
            // title resource.
            id = R.id.title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (title != null) {
                // The root cast requires a LinearLayout; another root type throws
                // ClassCastException.
                return new WidgetEndOfWeekAchievementElementBinding((LinearLayout)view, progress, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static WidgetEndOfWeekAchievementElementBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Inflated unattached, then added to root only when attachToRoot is true, which requires a
        // non-null root.
        View view = inflater.inflate(R.layout.widget_end_of_week_achievement_element, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public final AchievementCircle progress;

    public final LinearLayout root;

    public final TextView title;
}
