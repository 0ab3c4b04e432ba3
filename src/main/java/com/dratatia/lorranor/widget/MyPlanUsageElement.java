/*
 * A card showing a titled progress circle with a goal duration and a usage duration. init inflates
 * the binding and applies the title and colour from layout attributes. setDurations formats both
 * times with the localized hour and minute abbreviations. setCirclePercentage updates the circle,
 * swapping its centre text for a checkmark once progress reaches 100.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.MyPlanUsageElementBinding;

import app.onboarding.StyleableIds;

import app.plan.ProgressFormatter;

import app.util.AppUtils;

import com.dratatia.lorranor.R;

public class MyPlanUsageElement extends ConstraintLayout
{
    /**
     * Defaults to black when the attribute at index 0 is missing, and stays 0 when there are no
     * attributes at all. It is the colour given to the progress circle.
     */
    public int color;
    public MyPlanUsageElementBinding binding;

    public MyPlanUsageElement(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public void show()
    {
        setVisibility(VISIBLE);
    }

    public final void init(final Context context, final AttributeSet attrs, final int defStyle)
    {
        // Attaches the inflated layout to this view. The constructor calls this before anything
        // else, so binding is ready for every public method.
        binding = MyPlanUsageElementBinding.inflate(LayoutInflater.from(context), this);

        // Load attributes
        if (attrs != null)
        {
            String title = null;
            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, StyleableIds.PLAN_ELEMENT_ATTRS, 0, 0);

            try
            {
                title = a.getString(2);
                color = a.getColor(0, Color.BLACK);
            }
            finally
            {
                a.recycle();
            }

            // Unlike the achievement card, the title is set even when null, and a null title
            // leaves the title text empty.
            binding.myPlanUsageElementTitleText.setText(title);
        }
    }

    public void hide()
    {
        setVisibility(GONE);
    }

    public void setDurations(long goalDuration, long usageDuration)
    {
        // Both texts are formatted by AppUtils.formatDuration with the same localized
        // abbreviations, so goal and usage read in the same units.
        binding.goalText.setText(AppUtils.formatDuration(goalDuration, getContext().getString(R.string.time_abbreviation_hours), getContext().getString(R.string.time_abbreviation_minutes)));
        binding.usageText.setText(AppUtils.formatDuration(usageDuration, getContext().getString(R.string.time_abbreviation_hours), getContext().getString(R.string.time_abbreviation_minutes)));
    }

    public void setCirclePercentage(int percentage)
    {
        binding.progressCircle.setPercentageData(color, percentage);
        String text = ProgressFormatter.formatPercentage(percentage);
        binding.progressCircle.setCenterText(text);

        // The same threshold as the achievement card. Values of 100 or more show the checkmark
        // image instead of the percentage text.
        if (percentage >= 100)
        {
            binding.progressCircle.setDrawCenterText(false);
            binding.progressCheckmarkImage.setVisibility(VISIBLE);
        }
        else
        {
            binding.progressCircle.setDrawCenterText(true);
            binding.progressCheckmarkImage.setVisibility(GONE);
        }
    }
}
