/*
 * Shows a dialog with a slider that sets a BalanceSetting's balance live as it moves. The host
 * activity supplies the setting, and BalanceViewModel converts between slider progress, stored
 * balance and the number shown. The view model keeps the balance and playing state from when the
 * dialog first opened, so Cancel can restore the balance and playback is started and stopped only
 * when audio was not already playing.
 */
package com.dratatia.lorranor.architecture.presentation.balance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import app.shared.core.BalanceHost;
import app.shared.core.audio.BalanceSetting;
import app.shared.core.analytics.AnalyticsParams;
import app.shared.core.arch.ui.balance.BalanceViewModel;

public class BalanceDialogFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

	@BindView(R.id.balance_slider)
	public SeekBar mSlider;

	@BindView(R.id.balance_number_indicator)
	public TextView mNumberIndicator;

	public BalanceSetting setting;
	public BalanceViewModel viewModel;

	/**
	 * OK keeps the balance the slider already applied and only logs the displayed value.
	 */
	private void onPositiveClick(DialogInterface dialog, int id) {
		App.logEvent("balance-edited", AnalyticsParams.of("Value", String.valueOf(viewModel.toDisplayValue(setting.getBalance()))));
		App.trackEvent("balance-edited");
	}

	/**
	 * Cancel restores the balance saved in the view model when the dialog first opened.
	 */
	private void onNegativeClick(DialogInterface dialog, int id) {
		setting.setBalance((Float) viewModel.getInitialBalance().e());
	}

	public static BalanceDialogFragment newInstance() {
		Bundle args = new Bundle();
		BalanceDialogFragment fragment = new BalanceDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
			.setView(createContentView())
			.setTitle(R.string.balance_dialog_title)
			.setPositiveButton(android.R.string.ok, (dialog, id) -> onPositiveClick(dialog, id))
			.setNegativeButton(android.R.string.cancel, (dialog, id) -> onNegativeClick(dialog, id))
			.create();
	}

	public final View createContentView() {
		View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_balance, null);
		ButterKnife.bind(this, contentView);

		// Without a setting the slider shows the midpoint, 0.5, and is disabled, so the user
		// cannot move it.
		float value;
		if (setting != null) {
			value = setting.getBalance();
		}
		else {
			value = 0.5f;
			mSlider.setEnabled(false);
		}
		mNumberIndicator.setText(String.valueOf(viewModel.toDisplayValue(value)));
		mSlider.setProgress(viewModel.toProgress(value, mSlider.getMax()));
		// The listener is attached after setProgress, so the initial position does not call
		// setBalance.
		mSlider.setOnSeekBarChangeListener(this);

		App.logScreen("balance");

		return contentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host activity must implement BalanceHost, or this cast throws. A null setting ends
		// setup early, after the view model is made.
		viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(BalanceViewModel.class);
		if ((setting = ((BalanceHost)getActivity()).getBalanceSetting()) == null) {
			R();
			return;
		}
		// The initial values are filled only while empty, so a recreated fragment that gets the
		// same view model keeps the original balance and playing state.
		if (viewModel.getInitialBalance().e() == null) {
			viewModel.getInitialBalance().n(setting.getBalance());
			viewModel.getWasPlaying().n(setting.isPlaying());
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// This runs for programmatic changes as well as user drags, because fromUser is not
		// checked.
		float value = viewModel.toBalance(progress, seekBar.getMax());
		if (setting != null) {
			setting.setBalance(value);
		}
		mNumberIndicator.setText(String.valueOf(viewModel.toDisplayValue(value)));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Playback starts so the user can hear the balance only when nothing was playing before,
		// and onStop stops it only in that same case, leaving existing playback alone.
		if (setting != null && !(boolean)viewModel.getWasPlaying().e()) {
			setting.startPlayback();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (setting != null && !(boolean)viewModel.getWasPlaying().e()) {
			setting.stopPlayback();
		}
	}
}
