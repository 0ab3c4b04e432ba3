/*
 * Binds the questionnaire type picker layout: a LinearLayout holding five required ToggleButtons,
 * typeA to typeD plus typeUnknown. bind looks them up one at a time in that order and stops at the
 * first absent one, so a returned binding always has all five set. The inflate overloads only
 * produce a root view and hand it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;

/**
 * Binds widget_questionnaire_lorranor_type_component; every view listed here is required.
 */
public final class LorranorTypeComponentBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ToggleButton typeA;

    @NonNull
    public final ToggleButton typeB;

    @NonNull
    public final ToggleButton typeC;

    @NonNull
    public final ToggleButton typeD;

    @NonNull
    public final ToggleButton typeUnknown;

    /**
     * Takes views that have already been found. It performs no lookup or null check itself, so
     * callers other than bind must pass real views.
     */
    public LorranorTypeComponentBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton typeA, @NonNull ToggleButton typeB, @NonNull ToggleButton typeC, @NonNull ToggleButton typeD, @NonNull ToggleButton typeUnknown) {
        this.rootView = rootView;
        this.typeA = typeA;
        this.typeB = typeB;
        this.typeC = typeC;
        this.typeD = typeD;
        this.typeUnknown = typeUnknown;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LorranorTypeComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LorranorTypeComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_questionnaire_lorranor_type_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LorranorTypeComponentBinding bind(@NonNull View rootView) {
        int id;
        // Each step overwrites id before its lookup, so a break leaves id naming the first missing
        // toggle, and the later toggles are never looked up. If typeA and typeC were both absent,
        // the error would name typeA only.
        missingId: {
            id = R.id.typeA;
            ToggleButton typeA = ViewBindings.findChildViewById(rootView, id);
            if (typeA == null) {
                break missingId;
            }
            id = R.id.typeB;
            ToggleButton typeB = ViewBindings.findChildViewById(rootView, id);
            if (typeB == null) {
                break missingId;
            }
            id = R.id.typeC;
            ToggleButton typeC = ViewBindings.findChildViewById(rootView, id);
            if (typeC == null) {
                break missingId;
            }
            id = R.id.typeD;
            ToggleButton typeD = ViewBindings.findChildViewById(rootView, id);
            if (typeD == null) {
                break missingId;
            }
            id = R.id.typeUnknown;
            ToggleButton typeUnknown = ViewBindings.findChildViewById(rootView, id);
            if (typeUnknown == null) {
                break missingId;
            }
            // Reached only when all five lookups succeeded; the root must be a LinearLayout for
            // this cast to pass.
            return new LorranorTypeComponentBinding((LinearLayout) rootView, typeA, typeB, typeC, typeD, typeUnknown);
        }
        // getResourceName resolves here because every id checked comes from R.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
