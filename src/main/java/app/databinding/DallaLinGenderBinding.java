/*
 * Inflates dalla_lin_gender and exposes three CompoundButtons, buttonMale, buttonFemale and
 * buttonYear, plus a continue button, under a LinearLayout root. The inflate overloads delegate to
 * bind, which resolves the four children in declared order and throws on the first absent one,
 * naming it. The binding holds only these references; which option is checked is read from the
 * buttons themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;

/**
 * Binds dalla_lin_gender; every view listed here is required.
 */
public final class DallaLinGenderBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CompoundButton buttonMale;

    @NonNull
    public final CompoundButton buttonFemale;

    @NonNull
    public final CompoundButton buttonYear;

    @NonNull
    public final Button buttonContinue;

    /**
     * Plain field assignment with no checks; bind supplies the non-null arguments when it calls
     * this.
     */
    public DallaLinGenderBinding(@NonNull LinearLayout rootView, @NonNull CompoundButton buttonMale, @NonNull CompoundButton buttonFemale, @NonNull CompoundButton buttonYear, @NonNull Button buttonContinue) {
        this.rootView = rootView;
        this.buttonMale = buttonMale;
        this.buttonFemale = buttonFemale;
        this.buttonYear = buttonYear;
        this.buttonContinue = buttonContinue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DallaLinGenderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DallaLinGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the inflated view itself rather than
        // the parent. When attachToParent is true the root is added afterwards, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dalla_lin_gender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DallaLinGenderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.buttonMale;
            CompoundButton buttonMale = ViewBindings.findChildViewById(rootView, id);
            if (buttonMale == null) {
                break missingId;
            }
            id = R.id.buttonFemale;
            CompoundButton buttonFemale = ViewBindings.findChildViewById(rootView, id);
            if (buttonFemale == null) {
                break missingId;
            }
            // If buttonMale and buttonFemale exist but buttonYear does not, the break exits here
            // with id set to R.id.buttonYear, and buttonContinue is never looked up.
            id = R.id.buttonYear;
            CompoundButton buttonYear = ViewBindings.findChildViewById(rootView, id);
            if (buttonYear == null) {
                break missingId;
            }
            id = R.id.buttonContinue;
            Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }
            return new DallaLinGenderBinding((LinearLayout) rootView, buttonMale, buttonFemale, buttonYear, buttonContinue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
