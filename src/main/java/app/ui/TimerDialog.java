/*
 * Lets the user pick a countdown length with two number pickers, hours from 0 to 12 and minutes in
 * five-minute steps, and reports the choice through TimerListener. The minute picker holds an
 * index from 0 to 11 whose label is the index times five. So setTime divides minutes by 5 on the
 * way in and onClick multiplies by 5 on the way out. showRemaining either shows a separate
 * running-timer dialog when time is left or opens this dialog preset to the given duration. Picker
 * positions are saved and restored with the instance state.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.databinding.DialogTimerBinding;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Countdown timer configuration dialog
 */
public class TimerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface TimerListener {
        /**
         * @param hours timer hours
         * @param minutes timer minutes
         */
        void onTimeSet(int hours, int minutes);

        /**
         * On user cancelled the dialog
         */
        void onCancelled();
    }

    /**
     * Fifteen minutes in milliseconds, which is 900000.
     */
    public static final long DEFAULT_DURATION = TimeUnit.MINUTES.toMillis(15);

    /**
     * May be null, and the buttons then only close the dialog.
     */
    public final TimerListener listener;
    public DialogTimerBinding binding;
    /**
     * Initial picker values from the constructor. minute is used directly as a picker index, not
     * as minutes.
     */
    public final int hour;
    public final int minute;

    public TimerDialog(Context context, TimerListener listener, int hour, int minute) {
        super(context);
        this.listener = listener;
        this.hour = hour;
        this.minute = minute;

        Context inner = getContext();

        // Runs here because createContentView creates the binding that onClick, setTime and the
        // state methods all read.
        setView(createContentView());
        setButton(DialogInterface.BUTTON_POSITIVE, inner.getString(android.R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, inner.getString(R.string.cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                if (listener != null) {
                    // Converts the minute index to minutes, so index 9 reports 45.
                    listener.onTimeSet(binding.hour.getValue(), binding.minute.getValue() * 5);
                }
                break;
            case BUTTON_NEGATIVE:
                // The dialog is cancelled before onCancelled fires.
                cancel();

                if (listener != null) {
                    listener.onCancelled();
                }
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These are picker indices as saved by onSaveInstanceState, so they go back into the
        // pickers without scaling.
        int hour = savedInstanceState.getInt("hour");
        int minute = savedInstanceState.getInt("minute");

        binding.hour.setValue(hour);
        binding.minute.setValue(minute);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle saved = super.onSaveInstanceState();
        saved.putInt("hour", binding.hour.getValue());
        saved.putInt("minute", binding.minute.getValue());
        return saved;
    }

    /**
     * @return dialog content
     */
    public final View createContentView() {
        binding = DialogTimerBinding.inflate(LayoutInflater.from(getContext()));

        String[] hours = new String[13];

        // Thirteen zero-padded labels, one for each hour from 0 to 12.
        for (int hour = 0; hour < 13; hour++) {
            String value = String.format(Locale.US, "%02d", hour);
            hours[hour] = value;
        }

        binding.hour.setMinValue(0);
        binding.hour.setMaxValue(12);
        binding.hour.setDisplayedValues(hours);
        binding.hour.setValue(this.hour);

        String[] minutes = new String[12];

        // Twelve labels for indices 0 to 11, showing 00, 05 and so on up to 55.
        for (int minute = 0; minute < 12; minute++) {
            String value = String.format(Locale.US, "%02d", minute * 5);
            minutes[minute] = value;
        }

        binding.minute.setMinValue(0);
        binding.minute.setMaxValue(11);
        binding.minute.setDisplayedValues(minutes);
        // minute is an index here, unlike in setTime, which takes real minutes.
        binding.minute.setValue(minute);

        return binding.getRoot();
    }

    public final void showWithTime(int hours, int minutes) {
        setTime(hours, minutes);
        // A device event is logged each time the dialog is shown through this method.
        App.logDeviceEvent("timer");
        show();
    }

    /**
     * Show countdown value or open dialog
     * @param left countdown left milliseconds
     * @param duration time duration picked by the user
     */
    public void showRemaining(long left, long duration) {
        if (left > 0) {
            int hours, minutes, seconds;
            // Splits milliseconds into hours, minutes and seconds. For example, 5430000 ms gives 1
            // h, 30 min and 30 s.
            hours = (int) (left / (1000 * 60 * 60));
            minutes = (int) (left % (1000 * 60 * 60) / (1000 * 60));
            seconds = (int) ((left % (1000 * 60)) / 1000);

            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.timer_running)
                    .setMessage(getContext().getString(R.string.timer_remaining, String.format(Locale.US, " %02d:%02d:%02d", hours, minutes, seconds)))
                    .setPositiveButton(R.string.timer_action_stop, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Stop sets the pickers to zero and replays a positive click, so the
                            // listener receives onTimeSet(0, 0).
                            setTime(0, 0);
                            TimerDialog.this.onClick(TimerDialog.this, DialogInterface.BUTTON_POSITIVE);
                        }
                    })
                    .setNegativeButton(R.string.timer_action_dismiss, null)
                    .show();
        } else {
            int hours, minutes;
            // With no time left, the duration is split into hours and minutes and the seconds are
            // dropped. For example, 900000 ms gives 0 h and 15 min.
            hours = (int) (duration / (1000 * 60 * 60));
            minutes = (int) (duration % (1000 * 60 * 60) / (1000 * 60));

            showWithTime(hours, minutes);
        }
    }

    public TimerDialog setTime(int hours, int minutes) {
        binding.hour.setValue(hours);
        // Minutes round down to a five-minute step. For example, 47 becomes index 9, which is
        // shown as 45.
        binding.minute.setValue(minutes / 5);
        return this;
    }
}
