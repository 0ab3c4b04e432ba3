/*
 * Downloads screen. Callers build its intent with DownloadArgs stored as an extra, and on a first
 * launch the activity passes those args to a new sounds fragment in the content container. It also
 * inflates its layout and installs the layout's toolbar as the action bar with an up arrow. After
 * recreation the existing fragment is fetched from the fragment manager instead of being rebuilt.
 */
package com.dratatia.lorranor.architecture.presentation.downloads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dratatia.lorranor.R;

import app.databinding.ActivityDownloadsBinding;

import app.onboarding.ServiceBoundActivity;

import app.sounds.ui.DownloadArgs;
import app.sounds.ui.SoundsFragment;

public class DownloadsActivity extends ServiceBoundActivity {
    public ActivityDownloadsBinding downloadsBinding;
    public SoundsFragment downloadsFragment;


    public static Intent createIntent(Context context, DownloadArgs downloadArgs) {
        Intent intent = new Intent(context, DownloadsActivity.class);
        // initFragment reads this back with getSerializableExtra under the same key, so the two
        // strings must stay identical.
        intent.putExtra("EXTRA_DOWNLOADS", downloadArgs);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadsBinding = ActivityDownloadsBinding.inflate(getLayoutInflater());
        setContentView(downloadsBinding.getRoot());
        Toolbar toolbar = downloadsBinding.getRoot().findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Relies on the toolbar having just been installed, because the action bar is used without
        // a null check.
        actionBar.setDisplayHomeAsUpEnabled(true);
        initFragment(savedInstanceState);
    }


    /**
     * Initialized screen fragment.
     *
     * @param savedInstanceState activity saved instance state
     */
    public final void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // The extra is read only on a first launch. A missing extra yields null, which is
            // passed straight to newInstance.
            downloadsFragment = SoundsFragment.newInstance((DownloadArgs) getIntent().getSerializableExtra("EXTRA_DOWNLOADS"));
            showFragment(R.id.content, downloadsFragment);
        } else {
            // On recreation the fragment is looked up rather than rebuilt, so the intent extra is
            // not read again here.
            downloadsFragment = (SoundsFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }
}
