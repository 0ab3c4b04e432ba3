/*
 * Shows its first child turned by a multiple of 90 degrees. onMeasure swaps the child's specs for
 * quarter turns, onLayout rotates this view's rectangle about its centre into rotationMatrix and
 * places the child in the resulting bounds, and dispatchDraw turns the canvas back by the opposite
 * angle. dispatchTouchEvent maps touches through rotationMatrix, which stays identity until the
 * first onLayout.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.onboarding.StyleableIds;

public class AngledLayout extends ViewGroup {
	public final Matrix rotationMatrix = new Matrix();
	public final Rect layoutBounds = new Rect();
	public final RectF unrotatedRect = new RectF();
	public final RectF rotatedRect = new RectF();

	public final float[] touchPoint = new float[2];
	public final float[] mappedPoint = new float[2];

	/**
	 * Starts true and is set again by setAngle, so onLayout recomputes layoutBounds even when the
	 * size is unchanged.
	 */
	public boolean needsLayout = true;
	public int angle;

	public AngledLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AngledLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.AngledLayout);
			angle = normalizeAngle(attributes.getInt(0, 0));
			attributes.recycle();
			setWillNotDraw(false);
		}
	}

	// Truncates the angle to a multiple of 90 degrees.
	public static int normalizeAngle(int angle) {
		// Integer division truncates toward zero, so 135 becomes 90, 89 becomes 0 and -135 becomes
		// -90.
		return (angle / 90) * 90;
	}


	@Override
	public void dispatchDraw(Canvas canvas) {
		canvas.save();

		canvas.rotate(-angle, getWidth() / 2f, getHeight() / 2f);

		super.dispatchDraw(canvas);

		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		touchPoint[0] = event.getX();
		touchPoint[1] = event.getY();

		// Map the touch into the child's coordinate space, then restore the original location
		rotationMatrix.mapPoints(mappedPoint, touchPoint);

		event.setLocation(mappedPoint[0], mappedPoint[1]);

		boolean result = super.dispatchTouchEvent(event);

		event.setLocation(touchPoint[0], touchPoint[1]);

		return result;
	}

	public int getAngle() {
		return angle;
	}

	public View getView() {
		if (getChildCount() > 0) {
			return getChildAt(0);
		}
		return null;
	}

	@Override
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		// Redraws the whole layout, because the child's dirty rectangle is in unrotated
		// coordinates and would not cover the area actually drawn.
		invalidate();
		return super.invalidateChildInParent(location, dirty);
	}

	@Override
	public void onDescendantInvalidated(View child, View target) {
		invalidate();
		super.onDescendantInvalidated(child, target);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (needsLayout || changed) {
			RectF original = unrotatedRect;
			RectF rotated = rotatedRect;

			original.set(0, 0, r - l, b - t);

			// Example: 200x100 at angle 90 turns about (100, 50) into bounds (50, -50, 150, 150),
			// a 100x200 box matching the swapped size from onMeasure.
			rotationMatrix.setRotate(angle, original.centerX(), original.centerY());
			rotationMatrix.mapRect(rotated, original);

			rotated.round(layoutBounds);
			needsLayout = false;
		}

		View view = getView();
		if (view != null) {
			view.layout(layoutBounds.left,  layoutBounds.top, layoutBounds.right, layoutBounds.bottom);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View view = getView();
		if (view != null) {
			// True for 90, -90, 270 and -270, where the child is measured with the specs
			// exchanged.
			if (Math.abs(angle % 180) == 90) {
				measureChild(view, heightMeasureSpec, widthMeasureSpec);
				setMeasuredDimension(resolveSize(view.getMeasuredHeight(), widthMeasureSpec), resolveSize(view.getMeasuredWidth(), heightMeasureSpec));
			} else {
				measureChild(view, widthMeasureSpec, heightMeasureSpec);
				setMeasuredDimension(resolveSize(view.getMeasuredWidth(), widthMeasureSpec), resolveSize(view.getMeasuredHeight(), heightMeasureSpec));
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setAngle(int angle) {
		angle = normalizeAngle(angle);
		// Equal normalized values skip the relayout, so setting 100 after 90 does nothing.
		if (this.angle != angle) {
			this.angle = angle;
			needsLayout = true;
			requestLayout();
		}
	}
}
