/*
 * Inflates dalla_lin_action_needed and hands back its LinearLayout root and the continue button,
 * the one child resolved here. The short inflate overload passes a null parent and does not
 * attach; both overloads end in bind.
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
 * Binds dalla_lin_action_needed; every view listed here is required.
 */
public final class DallaLinActionNeededBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button buttonContinue;

    public DallaLinActionNeededBinding(@NonNull LinearLayout rootView, @NonNull Button buttonContinue) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DallaLinActionNeededBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DallaLinActionNeededBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false because attaching, when requested, is done by the addView call
        // below. A null parent with attachToParent true would throw there.
        View root = inflater.inflate(R.layout.dalla_lin_action_needed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DallaLinActionNeededBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.buttonContinue;
            Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }
            return new DallaLinActionNeededBinding((LinearLayout) rootView, buttonContinue);
        }
        // Only reached through the break, when id still holds buttonContinue's id. getResourceName
        // turns it into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
