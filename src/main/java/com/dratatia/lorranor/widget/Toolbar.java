/*
 * A toolbar that fades in the new title whenever it changes from one non-empty title to another.
 * It reaches the base toolbar's title view through a reflected field, which is looked up once and
 * cached statically. Any failure along that path falls back to a plain title change.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import java.lang.reflect.Field;

public class Toolbar extends androidx.appcompat.widget.Toolbar
{
    /**
     * Cached after the first successful lookup and shared by every instance.
     */
    public static Field titleTextViewField;
    public static final Interpolator titleInterpolator = new AccelerateInterpolator(1.3f);

    public Toolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        // No fade occurs when the title is unchanged or when the old or new title is empty. Any of
        // these cases goes straight to the base implementation.
        if (TextUtils.equals(title, getTitle()) || TextUtils.isEmpty(getTitle()) || TextUtils.isEmpty(title))
        {
            super.setTitle(title);
            return;
        }
        try
        {
            // The title view of the base toolbar is only reachable by reflection
            if (titleTextViewField == null) {
                // Reads the declared field "b" of the base toolbar class and casts its value to
                // TextView. A missing field, a different type or a null value throws, which the
                // catch turns into a plain setTitle.
                titleTextViewField = androidx.appcompat.widget.Toolbar.class.getDeclaredField("b");
                titleTextViewField.setAccessible(true);
            }

            TextView titleTextView = (TextView)titleTextViewField.get(this);
            // The view is hidden before the text changes, so the new text is never drawn at full
            // opacity before the fade starts.
            titleTextView.setAlpha(0f);

            super.setTitle(title);

            titleTextView.setAlpha(.05f);
            // The fade starts after 1000 / 60 = 16 ms (integer division), about one frame. It then
            // runs from 0.05 to 1 over 275 ms with an accelerating curve.
            titleTextView.animate()
                    .alpha(1f)
                    .setStartDelay(1000 / 60)
                    .setDuration(275)
                    .setInterpolator(titleInterpolator)
                    .start();
        }
        catch (Exception ex)
        {
            super.setTitle(title);
        }
    }
}
