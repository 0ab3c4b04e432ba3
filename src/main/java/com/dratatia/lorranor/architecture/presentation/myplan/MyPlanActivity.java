/*
 * Shows the plan fragment in a service-bound activity whose toolbar has an up arrow. onCreate sets
 * the content view before initFragment, so R.id.content exists when the fragment is added or
 * looked up.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dratatia.lorranor.R;

import app.databinding.ActivityMyPlanBinding;
import app.plan.MyPlanFragment;

import app.onboarding.ServiceBoundActivity;


public class MyPlanActivity extends ServiceBoundActivity {

	public ActivityMyPlanBinding binding;
	public MyPlanFragment fragment;

	public static Intent createIntent(Context context) {
		return new Intent(context, MyPlanActivity.class);
	}

	public final void initFragment(Bundle savedInstanceState) {
		// A fresh fragment is created only on first launch. After recreation, the one restored
		// into R.id.content is reused so that two copies are not stacked.
		if (savedInstanceState == null) {
			fragment = new MyPlanFragment();
			showFragment(R.id.content, fragment);
		} else {
			fragment = (MyPlanFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityMyPlanBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initFragment(savedInstanceState);
	}
}
