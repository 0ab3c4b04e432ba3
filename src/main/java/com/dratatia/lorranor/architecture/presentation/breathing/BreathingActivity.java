/*
 * Breathing screen that paints a vertical gradient behind the window from a theme color, inflates
 * its layout and installs the layout's toolbar as the action bar with an up arrow. It then hosts a
 * breathing fragment in the content container. The fragment is created only on a first launch and
 * is fetched back from the fragment manager after recreation.
 */
package com.dratatia.lorranor.architecture.presentation.breathing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dratatia.lorranor.R;

import app.breathing.BreathingFragment;

import app.databinding.BreathingBinding;

import app.onboarding.ServiceBoundActivity;

import app.util.AppUtils;

import androidx.core.content.ContextCompat;

public class BreathingActivity extends ServiceBoundActivity {
    public BreathingFragment breathingFragment;

    public BreathingBinding breathingBinding;

    //create intent which calls this activity
    public static Intent createIntent(Context context) {
        return new Intent(context, BreathingActivity.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The gradient goes on the decor view, so it sits behind the whole inflated layout rather
        // than inside it.
        int color = ContextCompat.getColor(this, R.color.my_plan_default);
        Drawable drawable = createGradientBackground(color);
        getWindow().getDecorView().setBackground(drawable);

        breathingBinding = BreathingBinding.inflate(getLayoutInflater());
        setContentView(breathingBinding.getRoot());
        Toolbar toolbar = breathingBinding.getRoot().findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Relies on setSupportActionBar above having installed the toolbar, because the result is
        // used without a null check.
        actionBar.setDisplayHomeAsUpEnabled(true);
        initFragment(savedInstanceState);
    }

    public final Drawable createGradientBackground(int color) {
        // BOTTOM_TOP puts the base color at the bottom, fading to its saturation-adjusted variant
        // at the top.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{color, AppUtils.adjustSaturation(color)}
        );
        // A zero radius keeps square corners so the gradient fills the window edge to edge.
        gradientDrawable.setCornerRadius(0);
        return gradientDrawable;
    }

    /**
     * Initialized screen fragment.
     *
     * @param savedInstanceState activity saved instance state
     */
    public final void initFragment(Bundle savedInstanceState) {
        // Only a fresh launch builds the fragment. A restored activity reuses the one the fragment
        // manager recreated in R.id.content.
        if (savedInstanceState == null) {
            breathingFragment = BreathingFragment.newInstance();
            showFragment(R.id.content, breathingFragment);
        } else {
            breathingFragment = (BreathingFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }
}
