/*
 * Draws a half-circle gauge whose progress arc runs clockwise from the left end, with the rest of
 * the half circle in the background colour. Attributes set the colours, stroke width and initial
 * progress. setProgress turns a value from 0 to 100 into the sweep angle that onDraw uses.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.onboarding.StyleableIds;

public class GaugeIndicator extends View {

	public RectF arcBounds = new RectF();
	public float sweepAngle;
	public int progressColor;
	public int backgroundColor;
	public Paint paint;

	public GaugeIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GaugeIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.GaugeIndicator, defStyle, 0);
		try {
			progressColor = attributes.getColor(2, Color.BLACK);
			backgroundColor = attributes.getColor(1, 0xFF999999);
			paint.setStrokeWidth(attributes.getDimension(3, 10));
			// The default progress is 75; an attribute value outside 0 to 100 makes the
			// constructor throw.
			setProgress(attributes.getInt(0, 75));
		} finally {
			attributes.recycle();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		paint.setColor(progressColor);
		canvas.drawArc(arcBounds, -180, sweepAngle, false, paint);

		paint.setColor(backgroundColor);
		canvas.drawArc(arcBounds, sweepAngle - 180, 180 - sweepAngle, false, paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		if (widthMode != MeasureSpec.UNSPECIFIED) {
			// A constrained width wins, giving a 2:1 box whose height fits the half circle.
			height = width / 2;
		} else if (heightMode != MeasureSpec.UNSPECIFIED) {
			width = 2 * height;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		float lineWidth = paint.getStrokeWidth();
		float halfLineWidth = lineWidth / 2;
		// Inset by half the stroke so it is not clipped at the left, right and top; a bottom at 2h
		// centres the oval near the view's bottom edge, so only its upper half shows.
		arcBounds.set(halfLineWidth , halfLineWidth, w - halfLineWidth, 2 * h);
	}

	public void setProgress(float value) {
		if (value > 100 || value < 0) throw new IllegalArgumentException("Progress value must be in range [0, 100]");

		// Example: 75 gives 135 degrees, so the background arc starts at -45 and sweeps 45.
		sweepAngle = value * 180 / 100;
		invalidate();
	}
}
