/*
 * Binds the fragment_my_usage layout, a RelativeLayout holding a TabLayout and a ViewPager. bind
 * casts the given view to RelativeLayout first, then requires both children before building the
 * binding. inflate comes only in the three-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dratatia.lorranor.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMyUsageBinding {

    public FragmentMyUsageBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2,
        TabLayout tabLayout, ViewPager viewPager) {
        this.root = relativeLayout;
        this.container = relativeLayout2;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static FragmentMyUsageBinding bind(View view) {
        // The cast happens before any lookup, so a view of the wrong type fails with
        // ClassCastException rather than with the missing-view message.
        RelativeLayout relativeLayout = (RelativeLayout) view;
        int id = R.id.tab_layout;
        TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (tabLayout != null) {
            id = R.id.view_pager;
            ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (viewPager != null) {
                // The same RelativeLayout is passed twice, so container and root always refer to
                // one object.
                return new FragmentMyUsageBinding(relativeLayout, relativeLayout, tabLayout, viewPager);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentMyUsageBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_my_usage, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the outer RelativeLayout, identical to container.
     */
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Holds the same RelativeLayout as root, set from one value in bind.
     */
    public final RelativeLayout container;

    public final RelativeLayout root;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;
}
