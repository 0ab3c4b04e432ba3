/*
 * A dialog with two number pickers for choosing a timer length in hours from 0 to 12 and minutes
 * in five-minute steps, reporting the choice to a TimerListener. The constructor builds and binds
 * the picker view and passes the dialog itself as the click listener for the positive and negative
 * buttons, so onClick is where results leave. The minute picker stores minute / 5 as its value:
 * setTime divides by five and onClick multiplies back. showRemaining opens a separate
 * stop-or-dismiss dialog while time remains, and otherwise opens this picker dialog preset to the
 * goal.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimerDialog extends b.b.k.b_2 implements DialogInterface.OnClickListener {

    /**
     * Fifteen minutes in milliseconds, 900000.
     */
    public static final long FIFTEEN_MINUTES = TimeUnit.MINUTES.toMillis(15);

    @BindView(R.id.hour) public NumberPicker mHour;
    @BindView(R.id.minute) public NumberPicker mMinute;
    public final TimerListener listener;
    /**
     * The starting picker positions. minute is used as a picker index, not a minute count, because
     * createView hands it straight to setValue.
     */
    public final int minute, hour;

    public TimerDialog(Context context, TimerListener listener, int hour, int minute) {
        super(context);
        this.listener = listener;
        this.hour = hour;
        this.minute = minute;
        Context c = getContext();
        l(createView());
        i(BUTTON_POSITIVE, c.getString(android.R.string.ok), (OnClickListener)this);
        i(BUTTON_NEGATIVE, c.getString(R.string.cancel), (OnClickListener)this);
    }

    public final View createView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_timer, null);
        // Binding must come before the picker setup below, because mHour and mMinute are assigned
        // only by TimerDialog_ViewBinding.
        ButterKnife.bind(this, root);

        // Thirteen labels, "00" to "12", keep index and hour equal, so mHour.getValue() is the
        // hour itself.
        String[] hours = new String[13];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.format(Locale.US, "%02d", i);
        }
        mHour.setMinValue(0);
        mHour.setMaxValue(hours.length - 1);
        mHour.setDisplayedValues(hours);
        mHour.setValue(hour);

        // Minutes are picked in steps of five
        String[] minutes = new String[12];
        // Index i shows i * 5; for example, index 7 shows "35", and the last label is "55".
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format(Locale.US, "%02d", i * 5);
        }
        mMinute.setMinValue(0);
        mMinute.setMaxValue(minutes.length - 1);
        mMinute.setDisplayedValues(minutes);
        mMinute.setValue(minute);

        return root;
    }

    /**
     * Unlike the constructor, this takes a real minute count and lets setTime convert it into a
     * picker index.
     */
    public final void showWithTime(int hour, int minute) {
        setTime(hour, minute);

        App.trackScreen("timer");
        show();
    }

    public void showRemaining(long millis, long goal) {
        // For example, millis 3725000 gives 1 hour, 2 minutes and 5 seconds, shown as " 01:02:05".
        boolean timerSet = millis > 0;
        int hours = (int) (millis / 3600000);
        int minutes = (int) ((millis % 3600000) / 60000);
        int seconds = (int) ((millis % 60000) / 1000);

        if(timerSet) {
            new b.b.k.b_2.a_2(getContext())
                    .r(R.string.timer_running)
                    .h(getContext().getString(R.string.timer_remaining, String.format(Locale.US," %02d:%02d:%02d", hours, minutes, seconds)))
                    .j(R.string.timer_action_stop, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stopping is reported as a zero-length timer: the pickers are reset
                            // to 0:00, then the positive-button path runs, so the listener
                            // receives onTimeSet(0, 0).
                            TimerDialog.this.setTime(0, 0);
                            TimerDialog.this.onClick(TimerDialog.this, BUTTON_POSITIVE);
                        }
                    })
                    .l(R.string.timer_action_dismiss, null)
                    .u();

        } else {
            // With no time left, the picker dialog opens preset to the goal; for example, a goal
            // of 5400000 ms gives 1 hour and 30 minutes, which is index 6 on the minute picker.
            showWithTime((int)(goal / 3600000), (int)((goal % 3600000) / 60000));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case BUTTON_POSITIVE:
                if(listener != null) {
                    // Multiplying the index by five turns the picker position back into minutes;
                    // for example, index 9 reports 45.
                    listener.onTimeSet(mHour.getValue(), mMinute.getValue() * 5);
                }
                break;
            case BUTTON_NEGATIVE:
                // The dialog is cancelled before the listener is told; a null listener only skips
                // the callback.
                cancel();
                if(listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // The saved values are picker indices, as written by onSaveInstanceState, so they go back
        // to setValue without conversion.
        int hour = state.getInt("hour");
        int minute = state.getInt("minute");

        mHour.setValue(hour);
        mMinute.setValue(minute);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle out = super.onSaveInstanceState();
        out.putInt("hour", mHour.getValue());
        out.putInt("minute", mMinute.getValue());
        return out;
    }

    public TimerDialog setTime(int hour, int minute) {
        mHour.setValue(hour);
        // Integer division rounds down to the previous five-minute step; for example, 47 selects
        // index 9, which reads "45". Returning this allows chaining, as in showWithTime.
        mMinute.setValue(minute / 5);
        return this;
    }

    public interface TimerListener {
        void onCancel();
        void onTimeSet(int hour, int minute);
    }
}
