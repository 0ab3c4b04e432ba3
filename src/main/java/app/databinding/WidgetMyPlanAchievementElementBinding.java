/*
 * Binds the widget_my_plan_achievement_element layout into an existing parent. inflate adds the
 * layout's views to the given ViewGroup and binds that parent, so root is the parent itself. bind
 * then requires a LinearLayout achievement list, a title TextView, a checkmark ImageView and a
 * ProgressCircle, checked in that order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.ProgressCircle;

public final class WidgetMyPlanAchievementElementBinding {

    /**
     * Constructor parameters follow the call in bind: root, achievement list, title, checkmark,
     * progress circle.
     */
    public WidgetMyPlanAchievementElementBinding(View view, LinearLayout linearLayout, TextView textView,
        ImageView imageView, ProgressCircle progressCircle) {
        this.root = view;
        this.achievementList = linearLayout;
        this.title = textView;
        this.progressCheckmark = imageView;
        this.progressCircle = progressCircle;
    }

    public static WidgetMyPlanAchievementElementBinding bind(View view) {
        int id = R.id.achievementList;
        LinearLayout achievementList = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (achievementList != null) {
            // The title field is filled from the id myPlanAchievementElementTitle, not from an id
            // named title.
            id = R.id.myPlanAchievementElementTitle;
            TextView myPlanAchievementElementTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (myPlanAchievementElementTitle != null) {
                id = R.id.progressCheckmark;
                ImageView progressCheckmark = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (progressCheckmark != null) {
                    id = R.id.progressCircle;
                    ProgressCircle progressCircle = (ProgressCircle) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (progressCircle != null) {
                        // root receives the view passed to bind without a cast, so any View type
                        // is accepted as the parent.
                        return new WidgetMyPlanAchievementElementBinding(view, achievementList,
                            myPlanAchievementElementTitle, progressCheckmark, progressCircle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static WidgetMyPlanAchievementElementBinding inflate(LayoutInflater inflater,
        ViewGroup group) {
        if (group != null) {
            inflater.inflate(R.layout.widget_my_plan_achievement_element, group);
            // The two-argument inflate attaches into group, so the children are searched under
            // group; a null group throws NullPointerException with the message parent.
            return bind(group);
        }
        throw new NullPointerException("parent");
    }

    public final LinearLayout achievementList;

    public final ImageView progressCheckmark;

    public final ProgressCircle progressCircle;

    public final View root;

    public final TextView title;
}
