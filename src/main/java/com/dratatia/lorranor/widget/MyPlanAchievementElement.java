/*
 * A card that shows a titled progress circle above a list of checklist rows. Construction inflates
 * the view binding and reads the title and colour from the layout attributes. Callers then feed
 * rows through addItem and progress through setCirclePercentage. hide clears the rows before
 * hiding, so each show cycle starts with an empty list.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.WidgetMyPlanAchievementElementBinding;

import app.onboarding.StyleableIds;

import app.plan.ProgressFormatter;

import com.dratatia.lorranor.R;

public class MyPlanAchievementElement extends ConstraintLayout
{
    /**
     * Set in init, which the constructor calls, so it is non-null before any other method runs.
     */
    public WidgetMyPlanAchievementElementBinding binding;
    /**
     * Read from index 0 of the styled attributes, and black when the attribute is absent. It stays
     * 0 if the view is built without attributes. setCirclePercentage passes it to the circle on
     * every call.
     */
    public int color;

    public MyPlanAchievementElement(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public void addItem(final String title, final boolean completed)
    {
        // Inflated with the list as parent but not attached, so the row gets the list's layout
        // params. The explicit addView at the end places it in the list.
        View listItem = LayoutInflater.from(getContext()).inflate(R.layout.list_item_my_plan_achievement, binding.achievementList, false);
        TextView listItemTextView = listItem.findViewById(R.id.checkmarkTitle);
        ImageView listItemCheckImageView = listItem.findViewById(R.id.checkmarkState);
        listItemTextView.setText(title);
        if (completed)
        {
            listItemCheckImageView.setImageResource(R.drawable.ic_ico_checkmark_outline);
            // ORs in the strike-through flag and keeps the other paint flags. The row is freshly
            // inflated, so a pending row never inherits the flag.
            listItemTextView.setPaintFlags(listItemTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
        {
            listItemCheckImageView.setImageResource(R.drawable.ic_ico_circle_blue);
        }

        binding.achievementList.addView(listItem);
    }

    public void clearItems()
    {
        binding.achievementList.removeAllViews();
    }

    public  void show()
    {
        setVisibility(VISIBLE);
    }

    public final void init(final Context context, final AttributeSet attrs, final int defStyle)
    {
        // Inflates the layout straight into this ConstraintLayout. The binding's views become
        // children of this view.
        binding = WidgetMyPlanAchievementElementBinding.inflate(LayoutInflater.from(context), this);

        // Load attributes
        if (attrs != null)
        {
            String title = null;
            // Resolves the attributes against the current theme. Both default-style arguments are
            // 0, so only values set in the layout or theme take effect.
            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, StyleableIds.PLAN_ELEMENT_ATTRS, 0, 0);

            try
            {
                // Indices 2 and 0 are positions within StyleableIds.PLAN_ELEMENT_ATTRS, so they
                // must follow that array's order.
                title = a.getString(2);
                color = a.getColor(0, Color.BLACK);
            }
            finally
            {
                // Recycling in finally returns the TypedArray even if a read throws.
                a.recycle();
            }

            // Without a title attribute, the title keeps whatever text the inflated layout gives
            // it.
            if (title != null)
            {
                binding.title.setText(title);
            }
        }
    }

    public void hide()
    {
        // Rows are removed on hide, so rows added after the next show do not stack on top of old
        // ones.
        clearItems();
        setVisibility(GONE);
    }

    public void setCirclePercentage(int percentage)
    {
        binding.progressCircle.setPercentageData(color, percentage);
        String text = ProgressFormatter.formatPercentage(percentage);
        binding.progressCircle.setCenterText(text);

        // At 100 or more the percentage text is hidden and a checkmark is shown instead. Below 100
        // the text is drawn and the checkmark is gone. The circle's data and text are updated in
        // both cases.
        if (percentage >= 100)
        {
            binding.progressCircle.setDrawCenterText(false);
            binding.progressCheckmark.setVisibility(VISIBLE);
        }
        else
        {
            binding.progressCircle.setDrawCenterText(true);
            binding.progressCheckmark.setVisibility(GONE);
        }
    }
}
