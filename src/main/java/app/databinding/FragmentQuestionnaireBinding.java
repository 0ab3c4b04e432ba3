/*
 * Binds the fragment_questionnaire layout: a FrameLayout root holding next and previous Buttons
 * and a NonSwipeableViewPager. bind looks up next, previous and viewPager in that order and builds
 * the binding only if all three exist. inflate creates the view and passes it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.NonSwipeableViewPager;

public final class FragmentQuestionnaireBinding {

    public FragmentQuestionnaireBinding(FrameLayout frameLayout, Button button, Button button2,
        NonSwipeableViewPager nonSwipeableViewPager) {
        this.root = frameLayout;
        this.next = button;
        this.previous = button2;
        this.viewPager = nonSwipeableViewPager;
    }

    public static FragmentQuestionnaireBinding bind(View view) {
        int id = R.id.next;
        Button next = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (next != null) {
            id = R.id.previous;
            Button previous = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (previous != null) {
                // This lookup uses the resource id viewPager, and the cast requires that view to
                // be a NonSwipeableViewPager, otherwise ClassCastException is thrown.
                id = R.id.viewPager;
                NonSwipeableViewPager viewPager = (NonSwipeableViewPager) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (viewPager != null) {
                    return new FragmentQuestionnaireBinding((FrameLayout)view, next, previous, viewPager);
                }
            }
        }
        // When next is missing, the message names next and neither previous nor viewPager is
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentQuestionnaireBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_questionnaire, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the FrameLayout given to bind.
     */
    public FrameLayout getRoot() {
        return this.root;
    }

    public final Button next;

    public final Button previous;

    public final FrameLayout root;

    public final NonSwipeableViewPager viewPager;
}
