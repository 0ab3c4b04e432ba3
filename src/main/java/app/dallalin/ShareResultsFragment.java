/*
 * Shows the shareable results screen and lets the user send a link to the online hearing test
 * through the system share chooser. The link is rebuilt from the session's locale each time
 * sessionLiveData emits. Until that happens, or while the locale is null, shareText stays null and
 * the share intent carries a null text extra.
 */
package app.dallalin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;

import app.databinding.HearingTestShareResultsBinding;
import app.evvaza.DallaLinSession;

public class ShareResultsFragment extends NavigationFragment {

  public DallaLinViewModel viewModel;

  public HearingTestShareResultsBinding binding;

  public String shareText;

  /**
   * Only a non-null session with a non-null locale changes the link; otherwise the previous value
   * is kept.
   */
  private void updateShareText(DallaLinSession session) {
    if (session != null && session.getSettings().getSitecoreLocale() != null) {
      shareText = "https://www.hearing-brand.example/" + session.getSettings().getSitecoreLocale() + "/online-hearing-test";
    }
  }

  private void onShareClicked(View view) {

    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_TITLE,
        getString(R.string.hearing_test_result_no_action_share));
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    shareIntent.setType("text/plain");

    // A null chooser title lets the system use its default prompt.
    startActivity(Intent.createChooser(shareIntent, null));
  }

  public static ShareResultsFragment newInstance() {
    ShareResultsFragment fragment = new ShareResultsFragment();
    Bundle args = new Bundle();

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    binding = HearingTestShareResultsBinding.inflate(inflater, container, false);
    viewModel = ((DallaLinActivity) getActivity()).viewModel;

    App.logDeviceEvent("yourResults");

    viewModel.sessionLiveData.observe(getViewLifecycleOwner(), this::updateShareText);
    binding.buttonShare.setOnClickListener(this::onShareClicked);

    return binding.getRoot();
  }
}
