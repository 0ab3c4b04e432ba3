/*
 * Shows a fixed information screen: callers launch it through createIntent, and onCreate inflates
 * the binding, makes its root the content view and wires the cancel button to finish.
 */
package com.dratatia.lorranor.architecture.presentation.myplan.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.databinding.ActivityMyPlanInfoBinding;
import app.onboarding.BaseActivity;

/**
 * What the parts of a plan are; the cancel button closes it.
 */
public class MyPlanInfoActivity extends BaseActivity {
    public ActivityMyPlanInfoBinding binding;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyPlanInfoActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView so its root exists to be set, and
        // cancelButton is then read from that same binding.
        binding = ActivityMyPlanInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.cancelButton.setOnClickListener(view -> finish());
    }
}
