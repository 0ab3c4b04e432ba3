/*
 * Inflates the settings layout, titles the screen, and places a SettingsFragment in its content
 * container.
 */
package com.dratatia.lorranor;

import android.os.Bundle;

import app.databinding.ActivityPreferencesBinding;
import app.onboarding.ServiceBoundActivity;
import app.onboarding.SettingsFragment;

/**
 * Settings: feedback, about, balance, usage tracking and the app version.
 */
public class PreferenceActivity extends ServiceBoundActivity {
    public ActivityPreferencesBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreferencesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.settings);
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding another would put a second one in the container.
        if (savedInstanceState == null) {
            showFragment(R.id.content, new SettingsFragment());
        }
    }
}
