/*
 * Binds the activity_billing layout to a typed holder of its root LinearLayout and its content
 * FrameLayout. Both inflate methods inflate the layout and pass the result to bind, which looks up
 * the content view under the root and wraps the two views. If the lookup finds nothing, bind
 * throws with the view's resource name.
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
 * Holds the activity_billing root and the content container the subscribe screen goes in.
 */
public final class BillingBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout content;

    public BillingBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout parameters; the next step adds the view to it, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_billing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillingBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block to the exception below, while a
        // successful one returns from inside it.
        missingId: {
            id = R.id.content;
            FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new BillingBinding((LinearLayout) rootView, content);
        }
        // The numeric id becomes its resource name, so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
