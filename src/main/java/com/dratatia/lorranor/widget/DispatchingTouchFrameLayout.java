/*
 * Forwards every touch event to the view with id pop_bubble_layout, looked up until found and then
 * cached, before dispatching normally; the bubble's return value is ignored, so it cannot consume
 * the event.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dratatia.lorranor.R;

public class DispatchingTouchFrameLayout extends FrameLayout {
	public View popBubbleView;

	public DispatchingTouchFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (popBubbleView == null) {
			popBubbleView = findViewById(R.id.pop_bubble_layout);
		}
		if (popBubbleView != null) {
			popBubbleView.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
