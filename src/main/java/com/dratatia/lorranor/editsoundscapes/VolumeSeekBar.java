/*
 * Provides a themed seek bar that controls the volume of one sound, identified by soundId. enable
 * stores the id and forwards every progress change to a VolumeChangeListener, and disable detaches
 * the listener, resets the bar to zero and clears the thumb icon. The thumb must be a
 * LayerDrawable containing a thumbKnob layer and a thumbIcon RotateDrawable that wraps another
 * LayerDrawable, because setKnobDimmed and setThumbIcon cast to exactly these types.
 */
package com.dratatia.lorranor.editsoundscapes;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.dratatia.lorranor.R;

import app.util.AppUtils;

public class VolumeSeekBar extends AppCompatSeekBar
{

    /**
     * Set by enable and reported with every volume callback; it keeps its last value after
     * disable.
     */
    public long soundId;

    public VolumeSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyTint(context, attrs, 0);
    }

    public static long getSoundId(VolumeSeekBar bar)
    {
        return bar.soundId;
    }

    public final void applyTint(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // Tints the track with the theme's colorControlNormal; defStyleAttr is not used.
        int color = AppUtils.resolveThemeAttr(context, R.attr.colorControlNormal);
        getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void enable(final VolumeChangeListener listener, long soundId)
    {
        this.soundId = soundId;

        setClickable(true);
        setFocusable(true);
        setEnabled(true);

        getThumb().setAlpha(255);

        setOnSeekBarChangeListener(new OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser)
            {
                // fromUser is ignored, so progress set in code through setVolume also reaches the
                // listener while the bar is enabled.
                listener.onVolumeChanged(volume, VolumeSeekBar.getSoundId(VolumeSeekBar.this));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
    }

    public void disable()
    {
        // The listener is removed before setVolume(0) so that resetting the bar does not report a
        // zero volume for the sound.
        setOnSeekBarChangeListener(null);
        setClickable(false);
        setFocusable(false);
        setEnabled(false);
        setThumbIcon(null);
        setVolume(0);
        // The thumb stays visible only on split-track bars and is fully transparent otherwise.
        getThumb().setAlpha(getSplitTrack() ? 255 : 0);
    }

    /**
     * Alpha 60 out of 255 dims the knob to about a quarter of its opacity; 255 restores it fully.
     */
    public void setKnobDimmed(boolean dimmed)
    {
        ((LayerDrawable) getThumb()).findDrawableByLayerId(R.id.thumbKnob).setAlpha(dimmed ? 60 : 255);
    }

    public void setThumbIcon(Drawable thumbIcon)
    {
        LayerDrawable thumb = (LayerDrawable) getThumb();
        LayerDrawable rotatedDrawable = (LayerDrawable) ((RotateDrawable) thumb.findDrawableByLayerId(R.id.thumbIcon)).getDrawable();
        if (rotatedDrawable != null)
        {
            // A null icon is swapped for the empty_pixel drawable so the layer always holds a
            // drawable.
            rotatedDrawable.setDrawableByLayerId(R.id.rotatedThumbIcon, thumbIcon != null ? thumbIcon : ContextCompat.getDrawable(getContext(), R.drawable.empty_pixel));
        }
        // Redraws the thumb, because changing an inner layer does not redraw the outer
        // LayerDrawable.
        thumb.invalidateSelf();
    }

    public void setVolume(int volume)
    {
        // Animates to the new position instead of jumping there.
        setProgress(volume, true);
    }

    public interface VolumeChangeListener
    {
        void onVolumeChanged(int volume, long soundId);
    }
}
