/*
 * Asks the user whether to rate the app with a yes/no dialog. Choosing yes opens the store page
 * through RateAppIntents and reports true to the optional listener. Choosing no reports false and
 * cancels the dialog.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.util.RateAppIntents;

import com.dratatia.lorranor.R;

/**
 * Lets user rate the app
 */
public class RateFeedbackDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * May be null, and notifyResult then reports nothing.
     */
    public final ResultListener listener;

    public RateFeedbackDialog(Context context, ResultListener result) {
        super(context);
        this.listener = result;

        Context inner = getContext();

        setTitle(inner.getString(R.string.rate_feedback_dialog_title));
        setMessage(inner.getString(R.string.rate_feedback_dialog_message));
        setButton(DialogInterface.BUTTON_POSITIVE, inner.getString(R.string.yes), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, inner.getString(R.string.no), this);
        // Not cancelable, so back presses and outside touches do nothing and the two buttons are
        // the way out.
        setCancelable(false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The store page opens before the listener hears true, and AlertDialog closes
                // itself after the button click.
                openRatingPage();
                notifyResult(true);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                notifyResult(false);
                // The listener hears false before the dialog is cancelled.
                cancel();
                break;
        }
    }

    /**
     * Open store page
     */
    public final void openRatingPage() {
        RateAppIntents.openStorePage(getContext());
    }

    /**
     * @param result rate action result
     */
    public final void notifyResult(boolean result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Dismiss with result
     */
    public interface ResultListener {

        /**
         * @param rated true if user agreed to rate, or false in the opposite case
         */
        public void onResult(boolean rated);
    }
}
