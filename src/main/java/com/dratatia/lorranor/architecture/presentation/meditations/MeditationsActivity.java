/*
 * Hosts a tabbed fragment screen inside a service-bound activity and opens it on a tab chosen by a
 * boolean intent extra. The two static factories build intents that differ only in that extra.
 * onCreate inflates the layout, installs the toolbar as the action bar with an up arrow, and then
 * calls initFragment.
 */
package com.dratatia.lorranor.architecture.presentation.meditations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dratatia.lorranor.R;

import app.databinding.ActivityMeditationsBinding;

import app.meditations.MeditationsTabsFragment;

import app.onboarding.ServiceBoundActivity;

public class MeditationsActivity extends ServiceBoundActivity {

	/**
	 * Intent extra key that both factories write and initFragment reads.
	 */
	private static final String ARGS_IMAGERY = "ARGS_IMAGERY";

	public ActivityMeditationsBinding binding;
	public MeditationsTabsFragment fragment;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, MeditationsActivity.class);
		intent.putExtra(ARGS_IMAGERY, false);
		return intent;
	}

	public static Intent createImageryIntent(Context context) {
		Intent intent = new Intent(context, MeditationsActivity.class);
		intent.putExtra(ARGS_IMAGERY, true);
		return intent;
	}

	public final void initFragment(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			boolean imagery = getIntent().getBooleanExtra(ARGS_IMAGERY, false);
			// A true extra opens tab index 2, and false opens tab 1. A missing extra reads as
			// false, so it also opens tab 1.
			int tabIndex = imagery ? 2 : 1;
			fragment = MeditationsTabsFragment.newInstance(tabIndex);
			showFragment(R.id.content, fragment);
		} else {
			// After recreation the fragment manager has already restored the fragment in
			// R.id.content. Reusing it avoids adding a second copy, and the cast requires that
			// container to hold a MeditationsTabsFragment.
			fragment = (MeditationsTabsFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityMeditationsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initFragment(savedInstanceState);
	}
}
