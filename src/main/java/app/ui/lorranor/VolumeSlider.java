/*
 * Connects a seek bar to a numeric balance indicator. init turns the starting value, a fraction
 * from 0 to 1, into seek bar progress and shows it as a level from -10 to +10. Each progress
 * change turns back into a fraction, updates the indicator and sends the fraction to
 * presenter.onLevelChanged.
 */
package app.ui.lorranor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.databinding.DialogBalanceBinding;

import app.util.ProxyFactory;

public class VolumeSlider implements SeekBar.OnSeekBarChangeListener {
    public interface VolumeListener {
        void onLevelChanged(float newLevel);
    }

    public final VolumeListener presenter = ProxyFactory.create(VolumeListener.class);

    public DialogBalanceBinding binding;

    // convert absolute value to progress scale
    public static int scale(float absoluteValue, int scaleRange) {
        // The cast truncates: 0.555 with a range of 100 gives 55.
        return (int) (absoluteValue * scaleRange);
    }

    // convert progress scale to absolute value
    public static float fraction(int progressValue, int scaleRange) {
        // This is float division, so a range of 0 gives NaN or infinity instead of throwing.
        return (float) progressValue / (float) scaleRange;
    }

    // convert fraction (0..1) to level (-10..+10)
    public final int toLevel(float fraction) {
        // The cast truncates toward zero: 0.75 gives 5 and 0.52 gives 0.4, shown as 0. 0.47 gives
        // -0.6, also shown as 0, so every fraction strictly between 0.45 and 0.55 shows 0.
        return (int) ((fraction * 20) - 10);
    }

    public VolumeSlider(ViewGroup parent, float currentVolume) {
        init(parent, currentVolume);
    }

    public View getView() {
        return binding.getRoot();
    }

    public final void init(ViewGroup parent, float currentVolume) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        binding = DialogBalanceBinding.inflate(mInflater, parent, false);

        int levelText = toLevel(currentVolume);
        binding.balanceNumberIndicator.setText(String.valueOf(levelText));

        int progressValue = scale(currentVolume, binding.balanceSlider.getMax());
        // Progress is set before the listener is attached, so the starting value is not sent to
        // the presenter.
        binding.balanceSlider.setProgress(progressValue);
        binding.balanceSlider.setOnSeekBarChangeListener(this);
    }

    public void setListener(final VolumeSlider.VolumeListener listener) {
        ProxyFactory.controlOf(this.presenter).setTarget(listener);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        // fromUser is ignored, so changes made in code are forwarded just like drags.
        float newLevel = fraction(progressValue, seekBar.getMax());

        int newPerc = toLevel(newLevel);
        binding.balanceNumberIndicator.setText(String.valueOf(newPerc));

        // The presenter receives the 0 to 1 fraction, not the displayed level.
        presenter.onLevelChanged(newLevel);
    }

    @Override
    public void onStartTrackingTouch(@SuppressWarnings("unused") SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(@SuppressWarnings("unused") SeekBar seekBar) {
    }
}
