/*
 * Shows a percentage as a ring chart with centre text, and switches to a checkmark once the value
 * reaches 100. The constructor inflates the layout and reads the ring colour and centre text size
 * from XML attributes. The setters then push a colour and a percentage to the inner progress
 * circle, and setCirclePercentage reuses the colour read from XML.
 */
package com.dratatia.lorranor.architecture.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.databinding.WidgetAchievementCircleBinding;

import app.onboarding.StyleableIds;

import app.plan.ProgressFormatter;

public class AchievementCircle extends ConstraintLayout {

    /**
     * Ring colour from the XML attribute at index 0, black when that attribute is absent. Only
     * setCirclePercentage reads it, and it stays 0 when the view gets no attributes at all.
     */
    public int color;

    public WidgetAchievementCircleBinding binding;

    public AchievementCircle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Initializes the view.
     *
     * @param context      the activity context
     * @param attrs        the view attributes
     * @param defStyleAttr the default style attribute, not used
     */
    public final void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the widget layout with this ConstraintLayout as its parent, so the progress
        // circle and checkmark become its children.
        binding = WidgetAchievementCircleBinding.inflate(inflater, this);

        if (attrs != null) {
            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, StyleableIds.ACHIEVEMENT_CIRCLE, 0, 0);

            try {
                this.color = a.getColor(0, Color.BLACK);
                // The fallback of 22 is a raw pixel count and applies only when the attribute is
                // missing.
                float centerTextSize = a.getDimensionPixelSize(1, 22);
                binding.progressCircle.setCenterTextSize(centerTextSize);
            } finally {
                a.recycle();
            }
        }
    }

    public void setColorAndPercentage(@ColorInt int color, int percentage) {
        binding.progressCircle.setPercentageData(color, percentage);
        String centerText =  ProgressFormatter.formatPercentage(percentage);
        binding.progressCircle.setCenterText(centerText);

        // At 100 or more the centre text is hidden and the checkmark is shown. For example, 99
        // keeps the text, while both 100 and 120 show the checkmark; the chart itself caps the
        // ring at 100.
        if (percentage >= 100) {
            binding.progressCircle.setDrawCenterText(false);
            binding.progressCheckmark.setVisibility(View.VISIBLE);
        } else {
            binding.progressCircle.setDrawCenterText(true);
            binding.progressCheckmark.setVisibility(View.GONE);
        }
    }

    public void setColorResourceAndPercentage(@ColorRes int colorResId, int percentage) {
        @ColorInt
        int color = ContextCompat.getColor(getContext(), colorResId);
        setColorAndPercentage(color, percentage);
    }

    /**
     * Uses the colour read from XML. If the view got no attributes, that value is 0, so the ring
     * gets a fully transparent colour.
     */
    public void setCirclePercentage(int percentage) {
        setColorAndPercentage(color, percentage);
    }

}
