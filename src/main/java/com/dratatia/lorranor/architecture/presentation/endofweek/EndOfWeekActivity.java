/*
 * Opens an end-of-week screen whose content is a WeeklySummaryFragment placed in R.id.content.
 */
package com.dratatia.lorranor.architecture.presentation.endofweek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.onboarding.ServiceBoundActivity;
import app.report.WeeklySummaryFragment;

import com.dratatia.lorranor.R;

public class EndOfWeekActivity extends ServiceBoundActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, EndOfWeekActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endofweek);

        initFragment(savedInstanceState);
    }

    public final void initFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the existing fragment, so one is created
        // only on a fresh start to avoid stacking a second copy.
        if (savedInstanceState == null) {
            WeeklySummaryFragment fragment = WeeklySummaryFragment.newInstance();
            showFragment(R.id.content, fragment);
        }
    }
}
