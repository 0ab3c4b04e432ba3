/*
 * Inflates dalla_lin_contact_info, whose root is a ScrollView, and gathers fifteen required
 * children: seven text fields, two container views, two checkboxes, two text views, a progress bar
 * and a continue button. The inflate overloads both end in bind, which searches the tree once per
 * id in a fixed order. It either returns a binding holding all fifteen references or throws naming
 * the first id it could not find. The binding keeps nothing beyond these final references, so
 * callers read input and change views through them directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;

/**
 * Binds dalla_lin_contact_info; every view listed here is required.
 */
public final class DallaLinContactInfoBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final EditText editTextName;

    @NonNull
    public final EditText editTextEmail;

    @NonNull
    public final EditText editTextPhone;

    @NonNull
    public final EditText editTextAddress;

    @NonNull
    public final EditText editTextCity;

    @NonNull
    public final EditText editTextState;

    @NonNull
    public final EditText editTextZip;

    /**
     * layoutConsent is kept as a plain View, so any view class with this id satisfies the binding.
     * Callers get only View methods on it, such as visibility.
     */
    @NonNull
    public final View layoutConsent;

    @NonNull
    public final CheckBox checkboxConsent;

    @NonNull
    public final TextView textViewConsent;

    /**
     * Like layoutConsent, typed as View, with no narrower class required.
     */
    @NonNull
    public final View layoutNews;

    @NonNull
    public final CheckBox checkboxNewsletter;

    @NonNull
    public final TextView textViewPrivacy;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button buttonContinue;

    /**
     * Takes every reference already resolved and does no lookups or runtime null checks of its
     * own; bind is what guarantees the arguments exist.
     */
    public DallaLinContactInfoBinding(@NonNull ScrollView rootView, @NonNull EditText editTextName, @NonNull EditText editTextEmail, @NonNull EditText editTextPhone, @NonNull EditText editTextAddress, @NonNull EditText editTextCity, @NonNull EditText editTextState, @NonNull EditText editTextZip, @NonNull View layoutConsent, @NonNull CheckBox checkboxConsent, @NonNull TextView textViewConsent, @NonNull View layoutNews, @NonNull CheckBox checkboxNewsletter, @NonNull TextView textViewPrivacy, @NonNull ProgressBar progressBar, @NonNull Button buttonContinue) {
        this.rootView = rootView;
        this.editTextName = editTextName;
        this.editTextEmail = editTextEmail;
        this.editTextPhone = editTextPhone;
        this.editTextAddress = editTextAddress;
        this.editTextCity = editTextCity;
        this.editTextState = editTextState;
        this.editTextZip = editTextZip;
        this.layoutConsent = layoutConsent;
        this.checkboxConsent = checkboxConsent;
        this.textViewConsent = textViewConsent;
        this.layoutNews = layoutNews;
        this.checkboxNewsletter = checkboxNewsletter;
        this.textViewPrivacy = textViewPrivacy;
        this.progressBar = progressBar;
        this.buttonContinue = buttonContinue;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DallaLinContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DallaLinContactInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. attachToRoot
        // is false and attaching is left to addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dalla_lin_contact_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DallaLinContactInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Example: if editTextName and editTextEmail are found but editTextPhone is missing,
            // the break leaves id at R.id.editTextPhone and the twelve later lookups are skipped.
            // The message then names only that field, even if others are absent too.
            id = R.id.editTextName;
            EditText editTextName = ViewBindings.findChildViewById(rootView, id);
            if (editTextName == null) {
                break missingId;
            }
            id = R.id.editTextEmail;
            EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
            if (editTextEmail == null) {
                break missingId;
            }
            id = R.id.editTextPhone;
            EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
            if (editTextPhone == null) {
                break missingId;
            }
            id = R.id.editTextAddress;
            EditText editTextAddress = ViewBindings.findChildViewById(rootView, id);
            if (editTextAddress == null) {
                break missingId;
            }
            id = R.id.editTextCity;
            EditText editTextCity = ViewBindings.findChildViewById(rootView, id);
            if (editTextCity == null) {
                break missingId;
            }
            id = R.id.editTextState;
            EditText editTextState = ViewBindings.findChildViewById(rootView, id);
            if (editTextState == null) {
                break missingId;
            }
            id = R.id.editTextZip;
            EditText editTextZip = ViewBindings.findChildViewById(rootView, id);
            if (editTextZip == null) {
                break missingId;
            }
            id = R.id.layoutConsent;
            // Assigning to View needs no narrowing cast, so this lookup fails only when nothing
            // under the root has the id.
            View layoutConsent = ViewBindings.findChildViewById(rootView, id);
            if (layoutConsent == null) {
                break missingId;
            }
            id = R.id.checkboxConsent;
            // Typed assignments like this one rely on the generic return of findChildViewById. A
            // matching id on a view of another class throws ClassCastException instead of reaching
            // the break.
            CheckBox checkboxConsent = ViewBindings.findChildViewById(rootView, id);
            if (checkboxConsent == null) {
                break missingId;
            }
            id = R.id.textViewConsent;
            TextView textViewConsent = ViewBindings.findChildViewById(rootView, id);
            if (textViewConsent == null) {
                break missingId;
            }
            id = R.id.layoutNews;
            View layoutNews = ViewBindings.findChildViewById(rootView, id);
            if (layoutNews == null) {
                break missingId;
            }
            id = R.id.checkboxNewsletter;
            CheckBox checkboxNewsletter = ViewBindings.findChildViewById(rootView, id);
            if (checkboxNewsletter == null) {
                break missingId;
            }
            id = R.id.textViewPrivacy;
            TextView textViewPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (textViewPrivacy == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.buttonContinue;
            Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }
            // Reached only when all fifteen lookups succeeded. The root must be a ScrollView or
            // this cast throws ClassCastException.
            return new DallaLinContactInfoBinding((ScrollView) rootView, editTextName, editTextEmail, editTextPhone, editTextAddress, editTextCity, editTextState, editTextZip, layoutConsent, checkboxConsent, textViewConsent, layoutNews, checkboxNewsletter, textViewPrivacy, progressBar, buttonContinue);
        }
        // id here is always the one whose lookup returned null, because every break directly
        // follows the assignment of id and its lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
