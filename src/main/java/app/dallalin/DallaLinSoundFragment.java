/*
 * Lets the user pick headphones or speakers and loops sample sounds for that choice through a
 * single MediaPlayer. A tap only passes the equipment to the view model; the UI and playback
 * change when sessionLiveData emits the session. The session's steps name the sound files kept
 * under the app files directory. The playing flag gates the loop, and the lifecycle callbacks and
 * leaving the screen clear it.
 */
package app.dallalin;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;

import app.databinding.DallaLinChannelBinding;
import app.evvaza.DallaLinSession;
import app.evvaza.SpeechTestItem;
import app.util.Maps;

import java.io.IOException;

/**
 * Lets the user choose between headphones and speakers and plays sample sounds for the selection.
 */
public class DallaLinSoundFragment extends Fragment {

  public DallaLinViewModel viewModel;

  public DallaLinChannelBinding binding;

  public Boolean playing = false;
  public MediaPlayer mediaPlayer;

  private void onFirstSoundCompleted(String key, String key2, MediaPlayer second) {
    playSounds(key, key2);
  }

  /**
   * The arguments arrive swapped: key is the file to play now and key2 the first one. key2 is
   * passed back so the next round starts from it again.
   */
  private void onSecondSoundCompleted(String key, String key2, MediaPlayer mp) {
    if (playing) {
      playSound(key);
      mp.setOnCompletionListener(f -> this.onFirstSoundCompleted(key2, key, f));
    }
  }

  /**
   * Sets playing before calling playSounds, which plays nothing otherwise. Headphones alternate
   * the left and right steps' files, while speakers repeat the centre file. Continue is enabled
   * for either choice; a null session or equipment changes nothing.
   */
  private void updateSoundSelection(DallaLinSession session) {
    if (session != null && session.getEquipment() != null) {
      playing = true;
      switch (session.getEquipment()) {
        case HEADPHONES:
          String left = session.findStepForPan(SpeechTestItem.EarSide.LEFT).getTitle();
          String right = session.findStepForPan(SpeechTestItem.EarSide.RIGHT).getTitle();
          playSounds(requireContext().getFilesDir() + "/dallaLinAssets/sounds/" + left, requireContext().getFilesDir() + "/dallaLinAssets/sounds/" + right);
          binding.buttonSpeakers.setChecked(false);
          binding.buttonHeadphones.setChecked(true);
          binding.buttonContinue.setEnabled(true);
          break;
        case SPEAKERS:
          String center = session.findStepForPan(SpeechTestItem.EarSide.CENTER).getTitle();
          playSounds(requireContext().getFilesDir() + "/dallaLinAssets/sounds/" + center, requireContext().getFilesDir() + "/dallaLinAssets/sounds/" + center);
          binding.buttonSpeakers.setChecked(true);
          binding.buttonHeadphones.setChecked(false);
          binding.buttonContinue.setEnabled(true);
          break;
        default:
          break;
      }
    }
  }

  private void onHeadphonesClicked(View view) {
    viewModel.configureDialog(DallaLinSession.Equipment.HEADPHONES);
  }

  private void onSpeakersClicked(View view) {
    viewModel.configureDialog(DallaLinSession.Equipment.SPEAKERS);
  }

  /**
   * Clears playing and releases and nulls the player before leaving, so the lifecycle callbacks
   * skip it afterwards.
   */
  private void onTestClicked(View view) {
    binding.buttonContinue.setEnabled(false);
    playing = false;
    mediaPlayer.release();
    mediaPlayer = null;
    requireActivity().getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right)
        .replace(R.id.fragment_dallaLin, HowItWorksFragment.newInstance())
        .addToBackStack("")
        .commit();
    App.logEvent("hearing-test-test-selected", Maps.singletonMap("test", (binding.buttonSpeakers.isChecked() ? "speakers" : "headphones")));
  }

  public static DallaLinSoundFragment newInstance() {
    DallaLinSoundFragment fragment = new DallaLinSoundFragment();
    Bundle args = new Bundle();

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    binding = DallaLinChannelBinding.inflate(inflater, container, false);

    App.logDeviceEvent("selectDevice");
    viewModel = ((DallaLinActivity) getActivity()).viewModel;
    // Creates a player only if none exists, so a recreated view reuses the one this fragment
    // already holds.
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }

    viewModel.sessionLiveData.observe(getViewLifecycleOwner(), this::updateSoundSelection);

    binding.buttonHeadphones.setOnClickListener(this::onHeadphonesClicked);
    binding.buttonSpeakers.setOnClickListener(this::onSpeakersClicked);
    binding.buttonContinue.setOnClickListener(this::onTestClicked);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    playing = true;
    if (mediaPlayer != null) {
      mediaPlayer.start();
    }
    super.onResume();
  }

  @Override
  public void onPause() {
    // With playing cleared, the next completion ends the loop instead of starting the next file.
    playing = false;
    if (mediaPlayer != null) {
      mediaPlayer.pause();
    }
    super.onPause();
  }

  @Override
  public void onDestroy() {
    playing = false;
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    super.onDestroy();
  }

  /**
   * Plays the first file and chains the second through the completion listener.
   * onSecondSoundCompleted then plays the second file and hooks onFirstSoundCompleted, which calls
   * back here. While playing stays true, the two files alternate: left, right, left and so on.
   */
  public final void playSounds(String key, String key2) {
    if (playing) {
      playSound(key);
      mediaPlayer.setOnCompletionListener(m -> this.onSecondSoundCompleted(key2, key, m));
    }
  }

  /**
   * Each call resets the player and prepares the file synchronously before starting. A missing or
   * unreadable file only prints the stack trace and leaves the player silent.
   */
  public final void playSound(String soundURL) {
    try {
      mediaPlayer.reset();
      mediaPlayer.setDataSource(soundURL);
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
