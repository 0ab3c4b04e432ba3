/*
 * Wraps the fragment_hearing_test_submitted layout, whose ScrollView root is the only bound view.
 * inflate builds the tree and bind casts it, with no child lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;

public final class FragmentDallaLinSubmittedBinding {
    @NonNull
    public final ScrollView rootView;

    public FragmentDallaLinSubmittedBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDallaLinSubmittedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_hearing_test_submitted, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDallaLinSubmittedBinding bind(@NonNull View rootView) {
        // For a null argument, bind throws a NullPointerException with the message rootView
        // instead of failing later on the cast; a non-null root that is not a ScrollView throws
        // ClassCastException.
        if (rootView == null) {
          throw new NullPointerException("rootView");
        }

        return new FragmentDallaLinSubmittedBinding((ScrollView) rootView);
    }
}
