/*
 * Inflates hearing_test_how_it_works and hands a screen its LinearLayout root and the continue
 * button, the only child resolved. Either inflate overload ends in bind, which also accepts a root
 * inflated elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;

/**
 * Binds hearing_test_how_it_works; every view listed here is required.
 */
public final class HearingTestHowItWorksBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button buttonContinue;

    public HearingTestHowItWorksBinding(@NonNull LinearLayout rootView, @NonNull Button buttonContinue) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HearingTestHowItWorksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HearingTestHowItWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here. When attachToParent is true the root is
        // added just below, so that flag requires a non-null parent.
        View root = inflater.inflate(R.layout.hearing_test_how_it_works, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HearingTestHowItWorksBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, the break can only leave id as R.id.buttonContinue, which the
            // message then names.
            id = R.id.buttonContinue;
            Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }
            // A root of any class other than LinearLayout makes this cast throw.
            return new HearingTestHowItWorksBinding((LinearLayout) rootView, buttonContinue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
