/*
 * Binds the fragment_hearing_test_welcome layout, rooted in a ConstraintLayout, to a continue
 * button, an image view, and title and description text views. inflate builds the tree and calls
 * bind, which finds the four children by ID in order. bind builds the binding only when all four
 * are present; otherwise it throws with the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDallaLinWelcomeBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button buttonContinue;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewTitle;

    public FragmentDallaLinWelcomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonContinue, @NonNull ImageView imageView,
            @NonNull TextView textViewDescription, @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.imageView = imageView;
        this.textViewDescription = textViewDescription;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDallaLinWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout parameters to the unattached root; with attachToParent true the root
        // is then added to parent, so parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_hearing_test_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDallaLinWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // id is set to the target ID before each lookup, so a break leaves it pointing at the
        // first missing view and skips the later lookups. For example, it stays at
        // R.id.buttonContinue if the button is absent.
        missingId: {
            id = R.id.buttonContinue;
            Button buttonContinue = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textViewDescription;
            TextView textViewDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // This line is reached only when all four lookups return views; the root must be a
            // ConstraintLayout or the cast throws.
            return new FragmentDallaLinWelcomeBinding((ConstraintLayout) rootView, buttonContinue,
                    imageView, textViewDescription, textViewTitle);
        }
        // The resource name lookup turns the failing ID into readable text for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
