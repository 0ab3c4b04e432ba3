/*
 * Inflates dalla_lin_channel and collects three required children: two CompoundButtons, for
 * headphones and speakers, and a continue button. bind looks them up in a fixed order and stops at
 * the first absent one, so a screen gets either a fully populated binding or an exception naming
 * one id. Both inflate overloads delegate to bind, which can also wrap an already inflated
 * LinearLayout.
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
 * Binds dalla_lin_channel; every view listed here is required.
 */
public final class DallaLinChannelBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CompoundButton buttonHeadphones;

    @NonNull
    public final CompoundButton buttonSpeakers;

    @NonNull
    public final Button buttonContinue;

    public DallaLinChannelBinding(@NonNull LinearLayout rootView, @NonNull CompoundButton buttonHeadphones, @NonNull CompoundButton buttonSpeakers, @NonNull Button buttonContinue) {
        this.rootView = rootView;
        this.buttonHeadphones = buttonHeadphones;
        this.buttonSpeakers = buttonSpeakers;
        this.buttonContinue = buttonContinue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DallaLinChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DallaLinChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dalla_lin_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DallaLinChannelBinding bind(@NonNull View rootView) {
        int id;
        // The order of the checks decides which id the error names. If both toggle buttons were
        // absent, only R.id.buttonHeadphones would be reported, since the break skips the rest.
        missingId: {
            id = R.id.buttonHeadphones;
            // Typed as CompoundButton, so any CompoundButton subclass in the layout satisfies it,
            // while a view of another class fails the implicit cast on this assignment.
            CompoundButton buttonHeadphones = ViewBindings.findChildViewById(rootView, id);
            if (buttonHeadphones == null) {
                break missingId;
            }
            id = R.id.buttonSpeakers;
            CompoundButton buttonSpeakers = ViewBindings.findChildViewById(rootView, id);
            if (buttonSpeakers == null) {
                break missingId;
            }
            id = R.id.buttonContinue;
            Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }
            // The root cast comes last, after every child was found.
            return new DallaLinChannelBinding((LinearLayout) rootView, buttonHeadphones, buttonSpeakers, buttonContinue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
