/*
 * Reuses the full progress chart set-up and then hides the left axis and the legend, leaving only
 * the bars. super.init runs first, so these settings override it.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.content.Context;
import android.util.AttributeSet;

public class MyPlanProgressPreviewChart extends MyPlanProgressChart {

	public MyPlanProgressPreviewChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		super.init();
		getAxisRight().setEnabled(false);
		getAxisLeft().setEnabled(false);
		getLegend().setEnabled(false);
		setTouchEnabled(false);
	}
}
