/*
 * Binds the activity_hearing_test layout to typed fields. inflate builds the view tree and passes
 * it to bind, which looks up the fragment_dallaLin frame and wraps it together with the
 * LinearLayout root. Both fields are final and set once in the constructor, so a binding reflects
 * the views found when bind ran.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the activity_hearing_test root and its fragment_dallaLin frame.
 */
public final class ActivityDallaLinBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentDallaLin;

    public ActivityDallaLinBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fragmentDallaLin) {
        this.rootView = rootView;
        this.fragmentDallaLin = fragmentDallaLin;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDallaLinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDallaLinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the inflater use parent only for layout
        // parameters; the addView below then attaches the root, so a true flag needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_hearing_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDallaLinBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block while id still holds the ID that failed, so the
        // exception below can name it.
        missingId: {
            id = R.id.fragment_dallaLin;
            FrameLayout fragmentDallaLin = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (fragmentDallaLin == null) {
                break missingId;
            }

            return new ActivityDallaLinBinding((LinearLayout) rootView, fragmentDallaLin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
