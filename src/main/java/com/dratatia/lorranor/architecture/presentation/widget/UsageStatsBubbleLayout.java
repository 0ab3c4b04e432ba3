/*
 * Vertical layout with a speech-bubble time label and a caption. init inflates the bound views,
 * reads the bubble colour and corner radius from XML, and gives the time label a BubbleDrawable
 * background. setTime, setText and the bubble setters then update the label, the caption and that
 * drawable. BubbleDrawable reserves tailHeight at the bottom of its bounds for a rounded tail
 * pointing down.
 */
package com.dratatia.lorranor.architecture.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;

import app.databinding.UsageStatsBubbleBinding;

import app.onboarding.StyleableIds;

import app.util.AppUtils;

import java.util.concurrent.TimeUnit;

/**
 * Bubble layout view for showing a single statistics value in the usage stats.
 * Contains a text bubble and text under it.
 */
public class UsageStatsBubbleLayout extends LinearLayout {

    public UsageStatsBubbleBinding binding;


    public UsageStatsBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = UsageStatsBubbleBinding.inflate(inflater, this);

        setOrientation(VERTICAL);
        // Without XML attributes these stay 0, so the bubble is fully transparent and has square
        // corners.
        float cornerRadius = 0;
        @ColorInt
        int bubbleColor = 0;

        if (attrs != null) {
            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, StyleableIds.USAGE_STATS_BUBBLE_LAYOUT, defStyleAttr, defStyleRes);

            try {
                bubbleColor = a.getColor(0, Color.BLUE);
                // The fallbacks, blue and 22, apply only when attributes exist but leave out a
                // value. The 22 is taken as raw pixels.
                cornerRadius = a.getDimension(1, 22);
            } finally {
                a.recycle();
            }
        }

        // The tail is 8dp tall with 2.5dp corner rounding, converted to pixels for the display
        // density. At a density of 2, for example, these are 16 and 5 pixels.
        float triangleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        float triangleCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
        Drawable backgroundRectangle = new BubbleDrawable(bubbleColor, cornerRadius, triangleHeight, triangleCornerRadius);
        binding.text1.setBackground(backgroundRectangle);

        // Layout previews show 366 minutes and a placeholder caption. At runtime the label starts
        // at a zero duration.
        if (isInEditMode()) {
            setTimeAndText(TimeUnit.MINUTES.toMillis(366), "Description");
        } else {
            setTime(0);
        }
    }

    public void setTimeAndText(long millis, String text) {
        setTime(millis);
        setText(text);
    }

    public void setBubbleColor(int value) {
        // The cast assumes text1 still has the BubbleDrawable set in init; any other background
        // throws ClassCastException. Both setters invalidate the drawable, so the change shows
        // at once.
        BubbleDrawable background = (BubbleDrawable) binding.text1.getBackground();
        background.paint.setColor(value);
        background.invalidateSelf();
    }

    public void setBubbleCornerRadius(float radius) {
        BubbleDrawable background = (BubbleDrawable) binding.text1.getBackground();
        background.radius = radius;
        background.invalidateSelf();
    }

    public void setText(String text) {
        binding.text2.setText(text);
    }

    public void setTime(long millis) {
        // Hour and minute abbreviations come from string resources. The split of millis into hours
        // and minutes is left to AppUtils.formatDuration.
        String hourAbbreviation = getContext().getString(R.string.time_abbreviation_hours);
        String minuteAbbreviation = getContext().getString(R.string.time_abbreviation_minutes);

        String time = AppUtils.formatDuration(millis, hourAbbreviation, minuteAbbreviation);
        binding.text1.setText(time);
    }

    /**
     * Draws a filled rounded rectangle with a small tail centred under it. Its fields are public
     * and mutable, so the layout's setters change the paint and radius in place and then call
     * invalidateSelf.
     */
    public static class BubbleDrawable extends Drawable {
        public final CornerPathEffect cornerEffect;
        public final RectF bounds = new RectF();
        public final Path tailPath = new Path();
        public Paint paint;
        public float radius;
        public float tailHeight;

        public BubbleDrawable(@ColorInt int color, float radius, float tailHeight, float tailCornerRadius) {
            paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            this.radius = radius;
            this.tailHeight = tailHeight;
            this.cornerEffect = new CornerPathEffect(tailCornerRadius);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The corner effect is applied only to the tail path and is cleared before the
            // rectangle is drawn, so the rectangle's rounding comes from radius alone.
            paint.setPathEffect(cornerEffect);
            canvas.drawPath(tailPath, paint);
            paint.setPathEffect(null);
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        /**
         * Reported as translucent whatever the colour, because the corners and the area beside the
         * tail stay transparent.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The rectangle stops tailHeight above the drawable's bottom, leaving that strip for
            // the tail.
            this.bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom - tailHeight);

            tailPath.reset();
            // For drawable bounds 0,0,200,100 and tailHeight 8, the rectangle ends at 92. The tail
            // then runs through (84,92), (91.2,92), the tip at (100,99.2), (108.8,92) and
            // (116,92). Its wide base merges with the rectangle's bottom edge, and the tip stays
            // 0.8 above the drawable's bottom.
            tailPath.moveTo(this.bounds.centerX() - tailHeight - tailHeight, this.bounds.bottom);
            tailPath.lineTo(this.bounds.centerX() - tailHeight - tailHeight * 0.1f, this.bounds.bottom);
            tailPath.lineTo(this.bounds.centerX(), this.bounds.bottom + (tailHeight * 0.9f));
            tailPath.lineTo(this.bounds.centerX() + tailHeight + tailHeight * 0.1f, this.bounds.bottom);
            tailPath.lineTo(this.bounds.centerX() + tailHeight + tailHeight, this.bounds.bottom);
            tailPath.close();
        }
    }
}
