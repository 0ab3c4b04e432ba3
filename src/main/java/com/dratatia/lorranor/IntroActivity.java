/*
 * Shows the intro screen. On a fresh start it clears the fragment back stack and puts an
 * IntroFragment into the content container, using fade-in and close-translate animations.
 */
package com.dratatia.lorranor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.onboarding.IntroFragment;

/**
 * Activity that shows the introductory UI.
 */
public class IntroActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			// Popping with a null name and the inclusive flag removes every back stack entry.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			
			Fragment i = IntroFragment.newInstance();
			
			fm.beginTransaction()
				.setCustomAnimations(R.animator.fade_in, R.animator.close_translate)
				.replace(R.id.content, i)
				.commit();
		}
	}
}
