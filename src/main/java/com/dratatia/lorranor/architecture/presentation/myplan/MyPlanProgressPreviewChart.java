package com.dratatia.lorranor.architecture.presentation.myplan;

import android.content.Context;
import android.util.AttributeSet;

public class MyPlanProgressPreviewChart extends MyPlanProgressChart {

	public MyPlanProgressPreviewChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void o() {
		super.o();
		getAxisRight().g(false);
		getAxisLeft().g(false);
		getLegend().g(false);
		setTouchEnabled(false);
	}
}
