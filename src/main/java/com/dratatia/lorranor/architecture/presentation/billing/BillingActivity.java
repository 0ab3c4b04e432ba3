/*
 * Screen that inflates its binding layout and hosts a subscription fragment in the content
 * container. The fragment is created only on a fresh start and is looked up again after
 * recreation. Closing the screen plays a shrink-and-fade exit animation.
 */
package com.dratatia.lorranor.architecture.presentation.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratatia.lorranor.R;

import app.databinding.BillingBinding;

import app.onboarding.ServiceBoundActivity;

import app.subscription.SubscriptionFragment;

/**
 * Billing Activity class to host Fragment.
 */
public class BillingActivity extends ServiceBoundActivity {
    public BillingBinding billingBinding;
    public SubscriptionFragment billingFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, BillingActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingBinding = BillingBinding.inflate(getLayoutInflater());
        setContentView(billingBinding.getRoot());
        initFragment(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the transition applies to this exit. Zero gives the screen
        // underneath no enter animation, and the resource animates this one out.
        overridePendingTransition(0, R.anim.abc_shrink_fade_out_from_bottom);
    }

    public final void initFragment(Bundle savedInstanceState) {
        // A null bundle means a first launch. On recreation the fragment manager has already
        // restored the fragment, so this only fetches it back; adding another would stack a
        // duplicate.
        if (savedInstanceState == null) {
            billingFragment = SubscriptionFragment.newInstance();
            showFragment(R.id.content, billingFragment);
        } else {
            billingFragment = (SubscriptionFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }
}
