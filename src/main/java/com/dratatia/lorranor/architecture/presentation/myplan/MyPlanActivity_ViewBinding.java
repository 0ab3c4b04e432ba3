/*
 * Assigns the toolbar of a MyPlanActivity from the source view, passing R.id.toolbar, a field
 * description and the Toolbar class to c_2.d.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class MyPlanActivity_ViewBinding implements Unbinder {

	public MyPlanActivity target;

	public MyPlanActivity_ViewBinding(MyPlanActivity target, View source) {
		this.target = target;

		target.mToolbar = c_2.d(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}
}
