/*
 * Binds the widget_my_plan_next_week layout, whose root is itself a RecyclerView, with no child
 * lookups. bind only checks for null and casts, and the same object fills both list and root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.lorranor.R;

public final class WidgetMyPlanNextWeekBinding {

    public WidgetMyPlanNextWeekBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.root = recyclerView;
        this.list = recyclerView2;
    }

    public static WidgetMyPlanNextWeekBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView; a view that is not a
        // RecyclerView throws ClassCastException at the cast.
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view;
            RecyclerView recyclerView2 = recyclerView;
            return new WidgetMyPlanNextWeekBinding(recyclerView, recyclerView2);
        }
        throw new NullPointerException("rootView");
    }

    public static WidgetMyPlanNextWeekBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.widget_my_plan_next_week, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Same object as root.
     */
    public final RecyclerView list;

    public final RecyclerView root;
}
