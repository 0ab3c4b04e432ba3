/*
 * Hosts a bottom-navigation screen whose four tabs swap fragments into R.id.content, each tagged
 * with its menu id so showSection can reuse an existing one. Tab taps, view-model LiveData
 * (navigation target, billing, end-of-week reminder, daily goal, review prompt) and incoming
 * intents all end in showSection or a change of the selected item. onStart also opens a Branch
 * session whose link data goes to the view model. stateSaved and sectionPending carry state across
 * the lifecycle: stateSaved is set in onSaveInstanceState and cleared in onRestoreInstanceState
 * and onResume, and a Relax switch made while saved is replayed in onResume.
 */
package com.dratatia.lorranor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dratatia.lorranor.architecture.presentation.billing.BillingActivity;
import com.dratatia.lorranor.architecture.presentation.endofweek.EndOfWeekActivity;

import app.databinding.ActivityMainBinding;
import endofweek.EndOfWeekEvent;
import app.onboarding.MainViewModel;
import app.onboarding.ServiceBoundActivity;
import app.onboarding.SoundScapeFragment;
import relief.MyReliefFragment;
import app.ui.RateFeedbackDialog;
import app.util.BottomNavigationHelper;
import app.util.Maps;

import org.json.JSONObject;

import java.util.Map;

public class MainActivity extends ServiceBoundActivity {

    public static final String TAG = "MainActivity";
    /**
     * Created once by createFragment and then returned on every later Sounds selection, so that
     * tab keeps a single instance for the activity's lifetime.
     */
    public SoundScapeFragment soundsFragment;
    /**
     * True between onSaveInstanceState and the next onRestoreInstanceState or onResume; while it
     * is true showSection commits nothing.
     */
    public boolean stateSaved;
    /**
     * Set by handleIntent when its Relax switch arrives while state is saved, so onResume re-runs
     * showSection once for the selected item.
     */
    private boolean sectionPending;
    public ActivityMainBinding binding;

    public MainViewModel viewModel;

    /**
     * Observer for the view model's navigation target, and a null value is ignored. After the
     * section is shown and the bar is synced, the current intent is replaced by an empty one, so a
     * later getIntent() no longer carries the intent that led here.
     */
    private void restoreSelectedItem(Integer resId) {
        if (resId != null) {
            showSection(resId);
            binding.navigation.setSelectedItemId(resId);
            setIntent(new Intent());
        }
    }

    private void onBillingRequested(Boolean isOpen) {
        if (isOpen != null && isOpen) {
            openBilling();
        }
    }

    /**
     * Branch session callback. On success the link data is logged and passed to
     * MainViewModel.handleDeepLink; on failure only the error message is logged.
     */
    private void onBranchData(JSONObject data, io.branch.referral.BranchError error) {
        if (error == null) {
            Log.i("BRANCH SDK", data.toString());
            viewModel.handleDeepLink(data);
        } else {
            Log.i("BRANCH SDK", error.getMessage());
        }
    }

    /**
     * Maps a menu id to its tab fragment. Sounds reuses the soundsFragment field, while Learn, My
     * Relief and Relax get a new instance on each call, and any other id returns null.
     */
    public final Fragment createFragment(int resId) {
        Fragment fragment = null;
        switch (resId) {
            case R.id.action_sounds:
                if(soundsFragment == null) {
                    soundsFragment = new SoundScapeFragment();
                }
                fragment = soundsFragment;
                break;
            case R.id.action_learn:
                fragment = new LearnFragment();
                break;
            case R.id.action_my_relief:
                fragment = new MyReliefFragment();
                break;
            case R.id.action_relax:
                fragment = new RelaxFragment();
                break;
        }

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12345 is the request code used to start EndOfWeekActivity
        if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {
            // Posted to the navigation view so the switch to My Relief runs on a later pass of the
            // main loop, not inside the result callback.
            binding.navigation.post(new Runnable() {
                @Override
                public void run() {
                    binding.navigation.setSelectedItemId(R.id.action_my_relief);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When the back stack is empty and another tab is selected, Back goes to Sounds instead of leaving
        // the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && binding.navigation.getSelectedItemId() != R.id.action_sounds) {
            binding.navigation.setSelectedItemId(R.id.action_sounds);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so that the views inflated afterwards pick it up.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        BottomNavigationHelper.disableShiftMode(binding.navigation);
        // Each tap first logs the section and then shows it; returning true lets the bar mark the
        // item as selected.
        binding.navigation.setOnNavigationItemSelectedListener(
            new com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    sendSectionEvent(item.getItemId());
                    showSection(item.getItemId());
                    return true;
                }
            });

        // Sounds is shown explicitly and the app config is requested only on a fresh start; after
        // a recreation the fragment manager restores the fragments it held.
        if (savedInstanceState == null) {
            showSection(R.id.action_sounds);
            App.getAppConfig();
        }

        // The view model comes from the app's factory and is scoped to this activity. It reads the
        // launch intent and the saved state before any observer is attached.
        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(MainViewModel.class);
        viewModel.handleIntent(getIntent(), savedInstanceState);
        // A true answer posts EndOfWeekEvent on the bus and starts EndOfWeekActivity with request
        // code 12345, whose OK result onActivityResult turns into a switch to the My Relief tab.
        viewModel.getReminderAnswer().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAnswered) {
                if (isAnswered != null && isAnswered) {
                    App.getEventBus().post(new EndOfWeekEvent());
                    startActivityForResult(EndOfWeekActivity.newIntent(MainActivity.this), 12345);
                }
            }
        });
        viewModel.getDailyGoal().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDailyGoalShown) {
                if (isDailyGoalShown != null && isDailyGoalShown) {
                    openIntroActivity();
                }
            }
        });
        viewModel.getReviewPrompt().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showPrompt) {
                if (null != showPrompt && showPrompt) {
                    // The dialog's yes/no result goes back to the view model through recordAnswer.
                    RateFeedbackDialog dialog = new RateFeedbackDialog(MainActivity.this, new RateFeedbackDialog.ResultListener() {
                            @Override
                            public void onResult(boolean useful) {
                                recordAnswer(useful);
                            }
                        });
                    dialog.show();
                }
            }

            private void recordAnswer(boolean useful) {
                viewModel.recordAnswer(useful);
            }
        });


        viewModel.getNavigationTarget().observe(this, this::restoreSelectedItem);
        viewModel.getBillingOpen().observe(this, this::onBillingRequested);


        final Intent intent = getIntent();
        // On a fresh start, non-launcher intents are handled 30 ms later through the root frame's
        // message queue rather than inline in onCreate.
        if (savedInstanceState == null && intent != null &&
            !Intent.ACTION_MAIN.equals(intent.getAction())) {

            binding.rootFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleIntent(intent);
                }
            }, 30);

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        App.getAnalyticsService().onNewIntent(this, intent);
        handleIntent(intent);

        // After the intent is handled, one that the view model classifies as an app link recreates
        // the activity, so it goes through onCreate and onStart again.
        if (viewModel.isAppLinkIntent(intent)) {
            recreate();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home pops the back stack at once and reports the item as consumed.
            getSupportFragmentManager().popBackStackImmediate();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        stateSaved = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
        if (sectionPending) {
            sectionPending = false;
            showSection(binding.navigation.getSelectedItemId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        viewModel.start();
        // A Branch session is opened on every start with the current intent's data URI, and its
        // results arrive in onBranchData.
        io.branch.referral.Branch.getInstance().initSession((data, error) -> onBranchData(data, error), getIntent().getData(), this);
    }

    /**
     * Intents without an action are ignored. ACTION_VIEW only becomes the current intent, while
     * the local-broadcast action makes Relax show pleasant activities and selects the Relax tab.
     * If state is already saved, the showSection triggered by that selection returns early, so
     * sectionPending records the switch for onResume.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        switch (intent.getAction()) {
            case Intent.ACTION_VIEW:
                setIntent(intent);
                break;
            case "com.dratatia.lorranor.localbroadcast":
                RelaxFragment.showPleasantActivities = true;
                binding.navigation.setSelectedItemId(R.id.action_relax);
                sectionPending = stateSaved;
                break;

        }
    }

    public final void openBilling() {
        final Intent intent = new Intent(this, BillingActivity.class);
        startActivity(intent);
    }

    /**
     * Replaces the content fragment and tags it with the menu id as a string, so id 42 would give
     * the tag "42". executePendingTransactions runs the transaction at once, so the fragment is
     * attached when this method returns. Any exception is logged and not rethrown.
     */
    public final void commitFragment(int menuId, Fragment fragment) {
        try {
            getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
                .replace(R.id.content, fragment, String.valueOf(menuId))
                .commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            Log.e(TAG, "Failed to commit fragment with ResId: " + menuId, e);
        }
    }

    public final void openIntroActivity() {
        final Intent intent = new Intent(this, IntroActivity.class);
        startActivity(intent);
    }

    public final void showSection(int menuId) {
        // A section change after finishing or after state save is dropped here; handleIntent
        // queues its Relax change for onResume.
        if (isFinishing() || stateSaved) {
            return;
        }
        // Clears the whole back stack first, so the chosen tab always starts at its root fragment.
        // A fragment already tagged with this menu id is then reused, and only a missing one is
        // built by createFragment.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(menuId));
        if (fragment != null) {
            commitFragment(menuId, fragment);
        } else {

            fragment = createFragment(menuId);

            commitFragment(menuId, fragment);
        }
    }

    /**
     * Logs a section-accessed event. Any id other than Learn, My Relief or Relax, Sounds included,
     * is reported as "sounds".
     */
    public final void sendSectionEvent(int menuId) {

        String section = "sounds";
        switch (menuId) {
            case R.id.action_learn:
                section = "learn";
                break;
            case R.id.action_my_relief:
                section = "my relief";
                break;
            case R.id.action_relax:
                section = "relax";
                break;
        }
        Map<String, Object> param = Maps.singletonMap("Section", section);
        App.logEvent("section-accessed", param);
    }

}
