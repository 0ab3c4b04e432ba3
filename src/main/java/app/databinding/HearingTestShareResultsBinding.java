/*
 * Inflates hearing_test_share_results and exposes its LinearLayout root and a share button, the
 * single child resolved. Both inflate overloads pass through bind, which can also wrap an existing
 * tree.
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
 * Binds hearing_test_share_results; every view listed here is required.
 */
public final class HearingTestShareResultsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button buttonShare;

    public HearingTestShareResultsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonShare) {
        this.rootView = rootView;
        this.buttonShare = buttonShare;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HearingTestShareResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HearingTestShareResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new root. A true attachToParent adds it
        // afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.hearing_test_share_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HearingTestShareResultsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.buttonShare;
            // The generic result is cast to Button on assignment, so another view class with this
            // id throws ClassCastException instead of taking the break.
            Button buttonShare = ViewBindings.findChildViewById(rootView, id);
            if (buttonShare == null) {
                break missingId;
            }
            return new HearingTestShareResultsBinding((LinearLayout) rootView, buttonShare);
        }
        // Only reached after the break, with id still holding R.id.buttonShare.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
