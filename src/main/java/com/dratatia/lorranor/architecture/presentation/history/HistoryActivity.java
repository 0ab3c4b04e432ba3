/*
 * Shows the usage history screen: it sets up the toolbar with an up arrow and places a
 * HistoryFragment in R.id.content. The historyFragment field refers to whichever fragment is live.
 * On a fresh start that is a newly created one. After recreation it is the one the fragment
 * manager has restored.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.databinding.ActivityMyUsageBinding;
import app.onboarding.ServiceBoundActivity;

import com.dratatia.lorranor.R;

public class HistoryActivity extends ServiceBoundActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, HistoryActivity.class);
    }

    public ActivityMyUsageBinding binding;
    public HistoryFragment historyFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyUsageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.getRoot().findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initFragment(savedInstanceState);
    }

    public final void initFragment(Bundle savedInstanceState) {
        // A new fragment is made only on a fresh creation; adding one on recreation would put a
        // duplicate on top of the restored one.
        if (savedInstanceState == null) {
            historyFragment = new HistoryFragment();
            showFragment(R.id.content, historyFragment);
        }
        else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The cast assumes the content container holds a HistoryFragment; any other fragment
            // there would throw a ClassCastException.
            historyFragment = (HistoryFragment) fragmentManager.findFragmentById(R.id.content);
        }
    }
}
