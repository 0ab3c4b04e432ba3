/*
 * Gives typed access to the dialog_timer layout, whose LinearLayout root holds two
 * ColoredNumberPicker children for hours and minutes. bind requires both pickers, and inflate
 * builds the view tree from the layout resource and then binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.widget.ColoredNumberPicker;

public final class DialogTimerBinding {

    public DialogTimerBinding(LinearLayout linearLayout, ColoredNumberPicker coloredNumberPicker,
        ColoredNumberPicker coloredNumberPicker2) {
        this.root = linearLayout;
        this.hour = coloredNumberPicker;
        this.minute = coloredNumberPicker2;
    }

    public static DialogTimerBinding bind(View view) {
        int id = R.id.hour;
        ColoredNumberPicker hour = (ColoredNumberPicker) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (hour != null) {
            id = R.id.minute;
            ColoredNumberPicker minute = (ColoredNumberPicker) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (minute != null) {
                return new DialogTimerBinding((LinearLayout)view, hour, minute);
            }
        }
        // If hour is missing, id still holds R.id.hour, so the message names hour and minute is
        // never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogTimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTimerBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // The parent is passed only so the inflater can build layout parameters; attaching happens
        // separately, and attachToRoot true with a null root ends in a NullPointerException from
        // addView.
        View view = inflater.inflate(R.layout.dialog_timer, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public final ColoredNumberPicker hour;

    public final ColoredNumberPicker minute;

    public final LinearLayout root;
}
