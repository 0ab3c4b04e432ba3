/*
 * Reacts to the session load status on behalf of a QuestionnaireFragment. A pending load shows the
 * progress bar and success moves to DallaLinSoundFragment. Failure resets the status, shows an
 * error toast and re-enables continue.
 */
package app.dallalin;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.dratatia.lorranor.R;

import app.evvaza.LoadStatus;

public class StatusObserver implements Observer<LoadStatus> {

  public final QuestionnaireFragment fragment;

  public StatusObserver(QuestionnaireFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChanged(LoadStatus status) {

    switch (status) {

      case NOT_STARTED:
      case IN_PROGRESS:
        fragment.binding.progressBar.setVisibility(View.VISIBLE);
        break;
      case SUCCESS:
        // Removing itself first keeps a later status change from navigating again.
        fragment.viewModel.sessionStatus.removeObserver(this);
        fragment.binding.progressBar.setVisibility(View.INVISIBLE);
        fragment.replaceFragment(DallaLinSoundFragment.newInstance());
        break;
      case FAILED:
        fragment.viewModel.sessionStatus.removeObserver(this);
        fragment.binding.progressBar.setVisibility(View.INVISIBLE);
        // Resetting to NOT_STARTED lets the next tap on continue call startTest again.
        fragment.viewModel.sessionStatus.setValue(LoadStatus.NOT_STARTED);
        Toast.makeText(this.fragment.requireContext(), R.string.questionnaire_loading_error_text,
            Toast.LENGTH_LONG).show();
        fragment.binding.buttonContinue.setEnabled(true);
        break;
      default:
        // left empty
    }
  }
}
