/*
 * Builds a vertical legend in which setData replaces all rows with one single-line TextView per
 * LegendEntry, showing its label beside a coloured square or circle. Text colour, size and
 * typeface come from styled attributes in the constructor and apply only to rows built afterwards.
 * In the layout editor five sample entries are shown.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.onboarding.StyleableIds;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.Legend;

public class ChartLegendDataLayout extends LinearLayout {


	public int textColor;
	public float textSize;
	public Typeface typeface;

	public ChartLegendDataLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChartLegendDataLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOrientation(LinearLayout.VERTICAL);

		if (attrs != null) {
			TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.VisualLegend, defStyle, 0);
			try {
				// Defaults are blue text and a size of 22, which setTextSize below treats as
				// pixels.
				textColor = attributes.getColor(1, Color.BLUE);
				textSize = attributes.getDimension(0, 22);
				typeface = Typeface.create(attributes.getString(2), attributes.getInt(3, Typeface.NORMAL));
			} finally {
				attributes.recycle();
			}

		}


		if (isInEditMode()) {
			setData(new LegendEntry[] {
				new LegendEntry("Label 1", Legend.LegendForm.SQUARE, 12, 12, null, Color.RED),
				new LegendEntry("Label 2", Legend.LegendForm.SQUARE, 12, 12, null, Color.BLUE),
				new LegendEntry("Label 3", Legend.LegendForm.SQUARE, 12, 12, null, Color.GREEN),
				new LegendEntry("Lbl 4", Legend.LegendForm.SQUARE, 12, 12, null, Color.YELLOW),
				new LegendEntry("Label long 5", Legend.LegendForm.SQUARE, 12, 12, null, Color.CYAN)
			});
		}

	}

	public void setData(Legend legend) {
		setData(legend.getEntries());
	}

	public void setData(LegendEntry[] items) {

		removeAllViews();

		boolean first = true;
		// A 2dp gap, used as top padding between rows and subtracted from the text size for a
		// fallback marker size.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

		for (LegendEntry item : items) {

			TextView textView = new TextView(getContext());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			textView.setTextColor(textColor);
			textView.setTypeface(typeface);

			textView.setText(item.label);
			textView.setMaxLines(1);
			textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

			ShapeDrawable shape;
			// Only CIRCLE gets an oval; every other form is drawn as a rectangle.
			if (item.form == Legend.LegendForm.CIRCLE) {
				shape = new ShapeDrawable(new OvalShape());
			} else {
				shape = new ShapeDrawable(new RectShape());
			}
			int shapeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, item.formSize, getResources().getDisplayMetrics());
			// A zero or negative formSize, including NaN, which casts to 0, falls back to the text
			// size minus the gap: 22px text with a 4px gap gives an 18px marker.
			if (shapeSize <= 0) {
				shapeSize = (int) (textSize - margin);
			}
			// The top offset centres the marker in a band as tall as the text, clamped at 0 when
			// the marker is taller: 22px text and an 18px marker give bounds (0, 2, 18, 20).
			shape.setBounds(0, (int) Math.max(0, (textSize - shapeSize) / 2), shapeSize, (int) Math.max(0, (textSize - shapeSize) / 2) + shapeSize);
			shape.getPaint().setColor(item.formColor);

			textView.setCompoundDrawablePadding( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
			textView.setCompoundDrawables(shape, null, null, null);

			if (!first) {
				textView.setPadding(0, margin, 0, 0);
			}

			addView(textView);

			first = false;
		}
	}
}
