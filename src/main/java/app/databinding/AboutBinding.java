/*
 * Inflates activity_about and pulls the credits text and the website button out of the inflated
 * tree, so a screen can reach them without its own lookups. Both inflate overloads end in bind,
 * and bind can also be called alone on a view that was already inflated. The binding holds only
 * these final references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;

/**
 * Binds activity_about; every view listed here is required.
 */
public final class AboutBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView creditsText;

    @NonNull
    public final Button websiteButton;

    public AboutBinding(@NonNull LinearLayout rootView, @NonNull TextView creditsText, @NonNull Button websiteButton) {
        this.rootView = rootView;
        this.creditsText = creditsText;
        this.websiteButton = websiteButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params without
        // attaching. Attaching happens below, and only on request, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so when one fails the break leaves id naming that first
        // missing view, and the lookups after it never run.
        missingId: {
            id = R.id.credits_text;
            TextView creditsText = ViewBindings.findChildViewById(rootView, id);
            if (creditsText == null) {
                break missingId;
            }
            id = R.id.website_button;
            Button websiteButton = ViewBindings.findChildViewById(rootView, id);
            if (websiteButton == null) {
                break missingId;
            }
            // Reached only when both children were found. The root must be a LinearLayout or this
            // cast throws.
            return new AboutBinding((LinearLayout) rootView, creditsText, websiteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
