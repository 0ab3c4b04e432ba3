/*
 * Shows a dialog whose slider sets the playback volume live and shows it on a -10 to 10 scale.
 * onCreate takes the controller from the hosting ServiceBoundActivity and stores the starting
 * volume and playing state in a BalanceViewModel, only if none is stored yet. onCreate must run
 * before createBalanceView, because the view reads viewModel. Slider moves go through the view
 * model's conversions straight to the controller. OK logs the final value, Cancel restores the
 * stored volume, and onStart and onStop resume and pause playback only if nothing was playing at
 * creation.
 */
package app.balance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProviders;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import app.audio.PlaybackController;
import app.databinding.DialogBalanceBinding;
import app.onboarding.ServiceBoundActivity;
import app.util.Maps;

public class BalanceDialogFragment extends androidx.fragment.app.DialogFragment implements SeekBar.OnSeekBarChangeListener {
  /**
   * Stays null when the activity has no binder: onCreate then dismisses the dialog, and the slider
   * is disabled.
   */
  public PlaybackController balanceControl;
  public BalanceViewModel viewModel;
  public DialogBalanceBinding binding;

  /**
   * Logs the value on the display scale, so a volume of 0.75 is logged as "5".
   */
  private void onBalanceSaved(DialogInterface dialogInterface, int which) {
    App.logEvent(
            "balance-edited",
            Maps.singletonMap("Value", String.valueOf(viewModel.toDisplayBalance(balanceControl.getVolume()))));
  }

  private void onBalanceReverted(DialogInterface dialogInterface, int which) {
    // Cancel restores the volume recorded in onCreate when the dialog was created, undoing every
    // change the slider applied live.
    balanceControl.setVolume((Float) viewModel.getBalance().getValue());
  }

  public static BalanceDialogFragment newInstance() {
    Bundle args = new Bundle();
    BalanceDialogFragment fragment = new BalanceDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Only when nothing was playing at creation is playback resumed here and paused in onStop, so
    // an already-running session is left alone.
    if (balanceControl != null) {
      Boolean enabled = (Boolean) viewModel.getEnabled().getValue();
      // The stored state is unboxed here, so this relies on onCreate having set it whenever the
      // controller is non-null.
      if (! enabled) {
        balanceControl.resume();
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (balanceControl != null) {
      Boolean enabled = (Boolean) viewModel.getEnabled().getValue();
      if (! enabled) {
        balanceControl.pause();
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(requireActivity())
      .setView(createBalanceView())
      .setTitle(R.string.balance_dialog_title)
      .setPositiveButton(android.R.string.ok, (dialog, which) -> onBalanceSaved(dialog, which))
      .setNegativeButton(android.R.string.cancel, (dialog, which) -> onBalanceReverted(dialog, which))
      .create();
  }

  public final View createBalanceView() {
    binding = DialogBalanceBinding.inflate(requireActivity().getLayoutInflater());
    // Without a controller this default puts the slider at mid-range and shows 0.
    float volume = 0.5f;
    if (balanceControl != null) {
      volume = balanceControl.getVolume();
    } else {
      binding.balanceSlider.setEnabled(false);
    }
    binding.balanceNumberIndicator.setText(String.valueOf(viewModel.toDisplayBalance(volume)));
    // With a slider max of 100, a volume of 0.5 gives progress 50. The listener is attached only
    // after this call, so this first position is not sent back to the controller.
    binding.balanceSlider.setProgress(viewModel.toProgress(volume, binding.balanceSlider.getMax()));
    binding.balanceSlider.setOnSeekBarChangeListener(this);
    App.logDeviceEvent("balance");
    return binding.getRoot();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host activity must be a ServiceBoundActivity, or this cast throws.
    balanceControl = ((ServiceBoundActivity)requireActivity()).getBinder();
    viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(BalanceViewModel.class);
    if (balanceControl == null) {
      dismiss();
    } else if (viewModel.getBalance().getValue() == null) {
      // These two values must be taken before any slider change: cancel restores the first, onStart
      // and onStop read the second.
      viewModel.getBalance().setValue(balanceControl.getVolume());
      viewModel.getEnabled().setValue(balanceControl.isPlaying());
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // With a max of 100, progress 30 becomes volume 0.3, which shows as -4. fromUser is ignored,
    // so any progress change, user-made or not, is applied immediately.
    float balance = viewModel.fromProgress(progress, seekBar.getMax());
    if (balanceControl != null) {
      balanceControl.setVolume(balance);
    }
    binding.balanceNumberIndicator.setText(String.valueOf(viewModel.toDisplayBalance(balance)));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
