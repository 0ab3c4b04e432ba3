/*
 * Holds the views of the dialog_balance layout: a TextView for the balance number and a SeekBar
 * for the slider, under a LinearLayout root. bind looks up the two children in order and builds
 * the binding only when both are present; inflate creates the layout and feeds it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratatia.lorranor.R;

public final class DialogBalanceBinding {

    public DialogBalanceBinding(LinearLayout linearLayout, TextView textView, SeekBar seekBar) {
        this.root = linearLayout;
        this.balanceNumberIndicator = textView;
        this.balanceSlider = seekBar;
    }

    public static DialogBalanceBinding bind(View view) {
        int id = R.id.balance_number_indicator;
        TextView balanceNumberIndicator = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (balanceNumberIndicator != null) {
            // The id variable is overwritten before each lookup so the exception below names
            // whichever view was missing first; for example, a found indicator with an absent
            // slider yields a message with the balance_slider resource name.
            id = R.id.balance_slider;
            SeekBar balanceSlider = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (balanceSlider != null) {
                return new DialogBalanceBinding((LinearLayout)view, balanceNumberIndicator, balanceSlider);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogBalanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBalanceBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        View view = inflater.inflate(R.layout.dialog_balance, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public final TextView balanceNumberIndicator;

    public final SeekBar balanceSlider;

    public final LinearLayout root;
}
