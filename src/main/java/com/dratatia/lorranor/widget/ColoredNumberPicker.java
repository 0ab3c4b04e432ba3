package com.dratatia.lorranor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dratatia.lorranor.R;

import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;

/**
 * This is an extended version of {@link NumberPicker},
 * which allows coloring the divider line.
 */
public class ColoredNumberPicker extends NumberPicker {
	public static Field dividerField;
	public static Field inputTextField;

	public ColoredNumberPicker(Context context, AttributeSet attrs) {
		super(wrapContext(context), attrs);
		init(wrapContext(context), attrs, 0, 0);
	}

	/**
	 * Samsung device check; currently disabled.
	 *
	 * @return Always false
	 */
	public static boolean isSamsungDevice() {
		// The result is discarded, so this always returns false and wrapContext returns its
		// argument unchanged.
		Build.MANUFACTURER.equalsIgnoreCase("samsung");
		return false;
	}

	/**
	 * Utility function for re-wrapping the given context if needed
	 *
	 * @param context The base context
	 * @return Re-wrapped context if needed, The original context unchanged otherwise
	 */
	public static Context wrapContext(Context context) {
		return isSamsungDevice() ? new ContextThemeWrapper(context, android.R.style.Theme) : context;
	}

	/**
	 * Removes all InputFilters from the picker's EditText.
	 */
	public final void removeInputFilters() {
		// The field lookup is cached in a static shared by all instances. Any failure is printed
		// and ignored, which leaves the default filters in place.
		try {
			if (inputTextField == null) {
				inputTextField = NumberPicker.class.getDeclaredField("mInputText");
				inputTextField.setAccessible(true);
			}
			((EditText) inputTextField.get(this)).setFilters(new InputFilter[]{});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
		super.addView(view, index, layoutParams);
		onChildAdded(view);
	}

	public final int getThemeColor(int attr) {
		TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[]{attr});
		try {
			// This returns 0 when the theme does not define the attribute.
			return a.getColor(0, 0);
		} finally {
			a.recycle();
		}
	}

	public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// This keeps the inner EditText from taking focus when the picker is touched.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// color the selection lines

		setDividerColor(getThemeColor(R.attr.colorAccent));

		removeInputFilters();
	}

	public final void onChildAdded(View view) {
	}

	public void setDividerColor(int color) {
		// Only below API 30 is the private divider reached by reflection. On later versions this
		// does nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			try {
				// mSelectionDivider is private
				if (dividerField == null) {
					dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
					dividerField.setAccessible(true);
				}
				Drawable divider = (Drawable) dividerField.get(this);
				// SRC_ATOP recolours the drawable but keeps its alpha shape. A missing field or a
				// null divider ends in the catch.
				divider.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
				divider.invalidateSelf();
				postInvalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
