/*
 * Assigns the pager and tab layout of a MyPlanFragment from the source view by resource id,
 * passing a field description and the expected class to c_2.d.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;
import com.google.android.material.tabs.TabLayout;

public class MyPlanFragment_ViewBinding implements Unbinder {

	public MyPlanFragment target;

	public MyPlanFragment_ViewBinding(MyPlanFragment target, View source) {
		this.target = target;

		target.mPager = c_2.d(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
		target.tabLayout = c_2.d(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
	}
}
