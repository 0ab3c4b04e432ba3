/*
 * Runs a multi-step flow of fragments inside the single container R.id.fragment_dallaLin,
 * beginning with a start screen and a session from the shared DallaLinViewModel. Back navigation,
 * both the system key and the toolbar arrow, depends on which fragment is showing: some reset the
 * session, some ask for confirmation, and some close the screen. Moving the app to the background
 * while on DallaLinSoundFragment2 resets the session and steps back one fragment. A step counter
 * survives recreation through the saved instance state. When the bound playback service connects,
 * any playback is stopped.
 */
package com.dratatia.lorranor.architecture.presentation.dallalin;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.audio.PlaybackController;
import app.databinding.ActivityDallaLinBinding;
import app.dallalin.ContactFormFragment;
import app.dallalin.DallaLinResultsFragment;
import app.dallalin.DallaLinSoundFragment;
import app.dallalin.DallaLinSoundFragment2;
import app.dallalin.DallaLinViewModel;
import app.dallalin.InfoSubmittedFragment;
import app.dallalin.QuestionnaireFragment;
import app.dallalin.ShareResultsFragment;
import app.dallalin.StartScreenFragment;
import app.onboarding.ServiceBoundActivity;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

public class DallaLinActivity extends ServiceBoundActivity {

    public ActivityDallaLinBinding binding;
    public DallaLinViewModel viewModel;
    public FragmentManager fragmentManager;
    /**
     * Step counter that is decremented only on back from the questionnaire, never below zero, and
     * kept across recreation under the "stepCount" key.
     */
    public int stepCount;

    public static Intent newIntent(Context context)  {
        return new Intent(context, DallaLinActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDallaLinBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        setSupportActionBar(binding.getRoot().findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // startTest loads a session only if none is loading or loaded. The start screen and a
        // zero step count come only on a fresh creation; recreation restores the step count.
        viewModel = new ViewModelProvider(this, App.getViewModelFactory()).get(DallaLinViewModel.class);
        viewModel.startTest();
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_dallaLin, StartScreenFragment.newInstance())
                    .commit();
            stepCount = 0;
        }
        else {
            stepCount = savedInstanceState.getInt("stepCount", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or a recreated screen restarts the count at
        // 0.
        outState.putInt("stepCount", stepCount);
    }

    @Override
    public void onBackPressed() {
        final Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_dallaLin);

        // After the session reset, control falls through to the back-stack check below, so the
        // previous fragment is shown, or the exit dialog appears if the stack is empty.
        if (currentFragment instanceof DallaLinSoundFragment2 || currentFragment instanceof DallaLinResultsFragment) {
            viewModel.resetSession();
        }
        else if (currentFragment instanceof QuestionnaireFragment) {
            // The guard keeps the counter at zero or above when back is pressed on the first
            // question.
            if (stepCount > 0) {
                stepCount--;
            }

        }
        else if (currentFragment instanceof ContactFormFragment) {
            showExitDialog();
            return;
        }
        else if (currentFragment instanceof InfoSubmittedFragment || currentFragment instanceof ShareResultsFragment) {
            finish();
            return;
        }
        else if (currentFragment instanceof DallaLinSoundFragment) {
            showExitDialog();
            return;
        }

        // With an empty back stack the default back action would close the activity, so the user
        // is asked to confirm instead.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
        }
        else {
            showExitDialog();
        }
    }

    /**
     * The positive button closes the activity and the negative button only dismisses the dialog,
     * leaving the flow where it was.
     */
    public final void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.questionnaire_dialog_message)
                .setTitle(R.string.hearing_test_cancel_title)
                .setPositiveButton(R.string.questionnaire_dialog_positive, this::onConfirmExit)
                .setNegativeButton(R.string.questionnaire_dialog_negative, DallaLinActivity::dismissDialog)
                .create()
                .show();
    }

    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void onConfirmExit(DialogInterface dialogInterface, int i) {
        finish();
    }

    @Override
    public void onUserLeaveHint() {
        final Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_dallaLin);

        // This runs when the user sends the activity to the background by their own action, so the
        // session is reset and the fragment popped, and the flow returns one step earlier on
        // resume.
        if (currentFragment instanceof DallaLinSoundFragment2) {
            viewModel.resetSession();
            fragmentManager.popBackStack();
        }

        super.onUserLeaveHint();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same fragment-dependent back handling as the
        // system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast directly, so a service that returns any other binder type throws a
        // ClassCastException here; stopping the player keeps audio from playing under this flow.
        PlaybackController playbackController = (PlaybackController) service;
        playbackController.getPlayer().stop();
    }
}
