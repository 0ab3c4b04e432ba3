/*
 * Shows a balance slider with a numeric label and pushes every slider change to a listener as a
 * 0..1 fraction. initView converts the starting fraction to both the label and the slider
 * position, then subscribes itself as the SeekBar listener. onProgressChanged reverses the
 * conversion and updates the label and the listener together. The static helpers scale by the
 * slider's max, so the fraction does not depend on its range.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.R;

import app.lorranor.core.util.ListenerRegistry;

public class SoundBalanceComponent implements SeekBar.OnSeekBarChangeListener {

    public interface BalanceListener {
        void setBalance(float balance);
    }

    public View view;

    // Proxy that forwards to the listener attached later
    public final BalanceListener presenter = ListenerRegistry.create(BalanceListener.class);

    @BindView(R.id.balance_slider) public SeekBar mSlider;
    @BindView(R.id.balance_number_indicator) public TextView mNumberIndicator;


    public SoundBalanceComponent(ViewGroup root, float currentBalance) {
        initView(root, currentBalance);
    }

    public View getView() {
        return view;
    }

    public final void initView(ViewGroup root, float currentBalance) {
        view = LayoutInflater
                .from(root.getContext())
                .inflate(R.layout.dialog_balance, root, false);
        ButterKnife.bind(this, view);
        mNumberIndicator.setText(String.valueOf(fractionToLabel(currentBalance)));
        mSlider.setProgress(fractionToProgress(currentBalance, mSlider.getMax()));
        // Attached after setProgress, so the initial position is not reported to the listener.
        mSlider.setOnSeekBarChangeListener(this);
    }

    public void setBalanceListener(BalanceListener presenter) {
        ListenerRegistry.of(this.presenter).attach(presenter);
    }

    // Maps a balance fraction of 0..1 to a label of -10..10
    public final int fractionToLabel(float balance) {
        // The cast truncates toward zero: 0.5 gives 0, 1.0 gives 10, and 0.26 gives -4.8, which
        // becomes -4.
        return (int) (balance * 20 - 10);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so later programmatic setProgress calls also reach the
        // listener.
        final float fraction = progressToFraction(progress, seekBar.getMax());
        mNumberIndicator.setText(String.valueOf(fractionToLabel(fraction)));
        presenter.setBalance(fraction);
    }

    public static int fractionToProgress(float fraction, int max) {
        // Truncates: a fraction of 0.557 with max 100 gives 55.
        return (int) (fraction * max);
    }

    public static float progressToFraction(int progress, int max) {
        // Float division: 55 of 100 gives 0.55; a max of 0 yields NaN or infinity instead of
        // throwing.
        return progress / (float) max;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
