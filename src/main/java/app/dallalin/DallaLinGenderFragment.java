/*
 * Offers gender and birth-year choices and writes each pick into the view model shared with
 * DallaLinActivity. The buttons redraw only from runLiveData, so a tap shows up when the view
 * model emits a new profile. The year dialog converts between birth year and age using the current
 * calendar year. Continue opens the questionnaire once a profile holds both values.
 */
package app.dallalin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.lifecycle.Observer;

import app.databinding.DallaLinGenderBinding;
import app.evvaza.HearingProfile;
import app.util.Maps;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Lets the user pick a gender and a birth year; the continue button is enabled once both are set.
 */
public class DallaLinGenderFragment extends NavigationFragment {

  public DallaLinViewModel viewModel;
  public DallaLinGenderBinding binding;

  /**
   * Mirrors the profile onto the buttons; a null profile or null field leaves them as they are.
   * Age is shown as a birth year, so age 30 appears as the current year minus 30.
   */
  private void showSelectedGender(HearingProfile profile) {

    if (profile != null) {
      if (profile.getGender() != null) {
        switch (profile.getGender()) {
          case MALE:
            binding.buttonMale.setChecked(true);
            binding.buttonFemale.setChecked(false);
            break;
          case FEMALE:
            binding.buttonMale.setChecked(false);
            binding.buttonFemale.setChecked(true);
            break;
          default:
            // left empty
        }
      }
      if (profile.getAge() != null) {
        binding.buttonYear.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - profile.getAge()));
        binding.buttonYear.setChecked(true);
      }
      // Continue is enabled and the selection logged on every emission that carries both gender
      // and age, so the event can be sent more than once.
      if (profile.getGender() != null && profile.getAge() != null) {
        binding.buttonContinue.setEnabled(true);
        App.logEvent("hearing-test-gender-age-selected",
            Maps.mapOfTwo("gender", profile.getGender().toString().toLowerCase(Locale.ROOT),
                "age", profile.getAge().toString()));
      }
    }
  }

  private void onMaleClicked(View view) {
    viewModel.setRunResult(HearingProfile.Gender.MALE);
  }

  private void onFemaleClicked(View view) {
    viewModel.setRunResult(HearingProfile.Gender.FEMALE);
  }

  private void onAgeClicked(View view) {
    showAgePicker();
  }

  /**
   * Disabling first stops a second tap from pushing another questionnaire; the back stack entry
   * lets Back return here.
   */
  private void onContinueClicked(View view) {
    binding.buttonContinue.setEnabled(false);
    requireActivity().getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right)
        .replace(R.id.fragment_dallaLin, QuestionnaireFragment.newInstance())
        .addToBackStack("")
        .commit();
  }

  /**
   * Does nothing when the profile or its age is null, so the picker keeps its current value.
   */
  public static void setPickerValueFromAge(NumberPicker numberPicker,
      HearingProfile profile) {
    if (profile != null && profile.getAge() != null) {
      numberPicker.setValue(Calendar.getInstance().get(Calendar.YEAR) - profile.getAge());
    }
  }

  /**
   * Stores an age, not a year: picking a year 40 below the current one records 40.
   */
  private void onAgeSaved(NumberPicker numberPicker, DialogInterface dialog, int which) {
    viewModel.recordStep(Calendar.getInstance().get(Calendar.YEAR) - numberPicker.getValue());
    dialog.dismiss();
  }

  public static DallaLinGenderFragment newInstance() {
    DallaLinGenderFragment fragment = new DallaLinGenderFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The picker spans 1900 through the current year without wrapping and starts 71 years back.
   * While the dialog is open, an observer copies any stored age into it, and LiveData delivers the
   * current value as soon as it is observed. Dismissal by either button removes that observer.
   */
  public final void showAgePicker() {
    LinearLayout layout = (LinearLayout) getLayoutInflater()
        .inflate(R.layout.view_numpicker_hearing_test, null);
    NumberPicker numberPicker = layout.findViewById(R.id.numberPicker);
    numberPicker.setMinValue(1900);
    numberPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
    numberPicker.setWrapSelectorWheel(false);
    numberPicker.setValue(Calendar.getInstance().get(Calendar.YEAR) - 71);
    Observer<HearingProfile> pickerObserver = profile -> setPickerValueFromAge(numberPicker, profile);
    viewModel.runLiveData.observe(getViewLifecycleOwner(), pickerObserver);
    // Cancel has no listener and only closes the dialog; setCancelable(false) keeps Back and
    // outside taps from dismissing it.
    new AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle)
        .setPositiveButton(R.string.hearing_test_gender_save,
            (dialog, which) -> {
              onAgeSaved(numberPicker, dialog, which);
            })
        .setNegativeButton(R.string.hearing_test_gender_cancel,
            null)
        .setView(layout)
        .setCancelable(false)
        .setOnDismissListener(dialog -> viewModel.runLiveData.removeObserver(pickerObserver))
        .create().show();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState
  ) {

    binding = DallaLinGenderBinding.inflate(inflater, container, false);
    // Shares the activity's view model, so the host must be DallaLinActivity or this cast
    // throws.
    viewModel = ((DallaLinActivity) getActivity()).viewModel;

    App.logDeviceEvent("selectGender");

    // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
    viewModel.runLiveData.observe(getViewLifecycleOwner(),
        profile -> showSelectedGender(profile));

    binding.buttonMale.setOnClickListener(this::onMaleClicked);
    binding.buttonFemale.setOnClickListener(this::onFemaleClicked);
    binding.buttonYear.setOnClickListener(this::onAgeClicked);
    binding.buttonContinue.setOnClickListener(this::onContinueClicked);

    return binding.getRoot();
  }
}
