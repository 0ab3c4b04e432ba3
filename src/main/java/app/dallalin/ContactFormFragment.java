/*
 * Collects the participant's contact details after the test and sends them through the view model
 * held by DallaLinActivity, the same one the test screens use. Each text field and the consent
 * checkbox rerun updateSubmitButton, so the continue button is enabled only while the form passes
 * its checks. Tapping continue builds a ContactDetails for viewModel.submitContact. The screen
 * then follows scoreStatus: IN_PROGRESS locks the button, SUCCESS moves on to
 * InfoSubmittedFragment, and FAILED unlocks the button and shows a connection error dialog. The
 * consent and privacy texts open links taken from the region settings.
 */
package app.dallalin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;

import app.databinding.DallaLinContactInfoBinding;
import app.evvaza.ContactDetails;
import app.evvaza.RegionConfig;
import app.evvaza.TestStatus;
import app.util.Maps;

/**
 * Contact information form.
 */
public class ContactFormFragment extends NavigationFragment {
    public DallaLinContactInfoBinding binding;
    public DallaLinViewModel viewModel;
    /**
     * Region settings read once in onCreateView. They decide whether the state field is shown and
     * required, and where the two link texts lead.
     */
    public RegionConfig contactInfo;

    public static ContactFormFragment newInstance() {
        ContactFormFragment fragment = new ContactFormFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called for each scoreStatus value while the view is alive, including the current value when
     * observation starts. For NOT_STARTED the button follows the form's validity rather than being
     * forced on.
     */
    private void onStatusChanged(TestStatus newStatus) {
        switch (newStatus) {
            case NOT_STARTED:
                updateSubmitButton();
                break;
            case IN_PROGRESS:
                binding.buttonContinue.setEnabled(false);
                break;
            case SUCCESS:
                binding.buttonContinue.setEnabled(false);
                Fragment nextFragment =
                        InfoSubmittedFragment.newInstance();
                // Replacing the container with a back stack entry lets back navigation return to
                // this form.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.fragment_dallaLin, nextFragment)
                        .addToBackStack("")
                        .commit();
                break;
            case FAILED:
                binding.buttonContinue.setEnabled(true);
                showConnectionError();
                break;
        }
        // Runs after the switch so it reads the button state each case has just set. The progress
        // bar shows exactly when the button is disabled.
        binding.progressBar
                .setVisibility(binding.buttonContinue.isEnabled() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DallaLinContactInfoBinding.inflate(inflater, container, false);
        // The view model comes from DallaLinActivity, so this form submits the same session and
        // run that the test screens filled.
        viewModel = ((DallaLinActivity) getActivity()).viewModel;
        App.logDeviceEvent("findAPro");

        contactInfo = viewModel.getContactInfo();
        // The state field is made visible only when the region asks for it. updateSubmitButton
        // requires a value in it only in that case.
        if (contactInfo.getShowState()) {
            binding.editTextState.setVisibility(View.VISIBLE);
        }
        // Runs after contactInfo is set, because every watcher callback calls updateSubmitButton,
        // which reads contactInfo.
        addTextWatchers();
        // Tied to the view lifecycle, so no callbacks reach a destroyed binding.
        viewModel.scoreStatus.observe(getViewLifecycleOwner(), this::onStatusChanged);

        // Tapping the whole consent row calls performClick on the checkbox. That toggles it and
        // fires onCheckClick, so validation runs as if the box itself were tapped.
        binding.layoutConsent.setOnClickListener(this::onFirstClick);
        binding.layoutNews.setOnClickListener(this::onSecondClick);
        binding.checkboxConsent.setOnClickListener(this::onCheckClick);
        binding.textViewConsent.setOnClickListener(this::onUrlOneClick);
        binding.textViewPrivacy.setOnClickListener(this::onUrlTwoClick);
        binding.buttonContinue.setOnClickListener(this::onSubmitClick);
        return binding.getRoot();
    }

    // Add a form validation listener to each field.
    public final void addTextWatchers() {
        // One watcher instance is shared by every field, since each change only needs the whole
        // form checked again.
        TextWatcher validator = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Update submit button state when field content changes.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        binding.editTextName.addTextChangedListener(validator);
        binding.editTextAddress.addTextChangedListener(validator);
        binding.editTextZip.addTextChangedListener(validator);
        binding.editTextCity.addTextChangedListener(validator);
        // The state field is watched even when hidden; validation ignores it unless getShowState()
        // is true.
        binding.editTextState.addTextChangedListener(validator);
        binding.editTextEmail.addTextChangedListener(validator);
        binding.editTextPhone.addTextChangedListener(validator);
    }

    /**
     * The dialog closes through its single button or, because it is cancelable, through back or an
     * outside tap.
     */
    public final void showConnectionError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.hearing_test_contact_alert_connection_title);
        builder.setMessage(R.string.hearing_test_contact_alert_connection_description);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.hearing_test_contact_alert_close,
                (dialog, id) -> onDialogCancel(dialog, id));

        AlertDialog alert = builder.create();
        alert.show();
    }

    public final void updateSubmitButton() {
        binding.buttonContinue.setEnabled
                (
                        binding.editTextName.getText().length() > 0 &&
                                binding.editTextAddress.getText().length() > 0 &&
                                binding.editTextZip.getText().length() > 0 &&
                                binding.editTextCity.getText().length() > 0 &&
                                binding.editTextEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-z]+") &&
                                binding.editTextPhone.getText().length() > 0 &&
                                (!contactInfo.getShowState() ||
                                        binding.editTextState.getText().length() > 0) &&
                                binding.checkboxConsent.isChecked());
    }


    private void onFirstClick(View view) {
        binding.checkboxConsent.performClick();
    }

    private void onSecondClick(View view) {
        // The newsletter checkbox has no listener of its own and plays no part in validation.
        binding.checkboxNewsletter.performClick();
    }

    private void onCheckClick(View view) {
        updateSubmitButton();
    }

    private void onUrlOneClick(View view) {
        // The link is taken from the region settings at the time of the tap and opened with
        // ACTION_VIEW. The visited URL is logged afterwards.
        startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(contactInfo.getConsentLink())));
        App.logEvent("hearing-test-visited-url", Maps.singletonMap("url",
                contactInfo.getConsentLink()));
    }

    private void onUrlTwoClick(View view) {
        startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(contactInfo.getPrivacyLink())));
        App.logEvent("hearing-test-visited-url", Maps.singletonMap("url",
                contactInfo.getPrivacyLink()));
    }

    private void onSubmitClick(View view) {
        // The state text is sent even when the field is hidden. submitContact starts work only
        // from NOT_STARTED or FAILED, so extra taps while a submission is IN_PROGRESS are ignored.
        viewModel.submitContact(
                new ContactDetails(binding.editTextName.getText().toString(),
                        binding.editTextAddress.getText().toString(),
                        binding.editTextZip.getText().toString(),
                        binding.editTextCity.getText().toString(),
                        binding.editTextState.getText().toString(),
                        binding.editTextEmail.getText().toString(),
                        binding.editTextPhone.getText().toString(),
                        binding.checkboxConsent.isChecked(),
                        binding.checkboxNewsletter.isChecked()));
    }

    /**
     * Static because it only needs the dialog it is handed.
     */
    public static void onDialogCancel(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
