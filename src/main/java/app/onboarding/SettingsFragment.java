/*
 * Builds the settings screen from an XML preference resource, backed by a named SharedPreferences
 * file. It wires the feedback, about and balance entries to this fragment's click handler, shows a
 * version label on the version entry and removes the developer category. onPreferenceClick
 * dispatches on the preference key to an email intent, the about screen or the balance dialog.
 */
package app.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.balance.BalanceDialogFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.about.AboutActivity;

import java.util.Locale;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come before addPreferencesFromResource so the preferences read from and write to
        // this named file.
        getPreferenceManager().setSharedPreferencesName("lorranor_pref");
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences);

        // No null check here, so the XML must define the feedback, about, balance and version
        // keys.
        Preference preference = findPreference(getString(R.string.pref_key_feedback));
        preference.setOnPreferenceClickListener(this);

        preference = findPreference(getString(R.string.pref_key_about));
        preference.setOnPreferenceClickListener(this);

        preference = findPreference(getString(R.string.pref_key_balance));
        preference.setOnPreferenceClickListener(this);

        preference = findPreference(getString(R.string.pref_key_version));
        preference.setSummary(getVersionLabel());

        hideDeveloperCategory();
    }

    public final String getVersionLabel() {
        // Locale.US keeps the number formatting in ASCII digits whatever the device locale.
        return String.format(Locale.US, "v%s (%d)", "5.3.6", 288);
    }

    public final void hideDeveloperCategory() {
        Preference preference = findPreference(getString(R.string.pref_category_key_developer));
        // Removed only when the XML defines this category.
        if (preference != null) {
            getPreferenceScreen().removePreference(preference);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals(getString(R.string.pref_key_feedback))) {
            // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"appsupport@company.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from Example Sound App");
            // If no app can handle the intent, nothing starts, but the click still counts as
            // handled.
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);
            }
            return true;
        }
        if (preference.getKey().equals(getString(R.string.pref_key_about))) {
            Intent about = AboutActivity.createIntent(requireContext());
            startActivity(about);
            return true;
        }
        if (preference.getKey().equals(getString(R.string.pref_key_balance))) {
            BalanceDialogFragment.newInstance().show(getParentFragmentManager(), "Balance dialog");
            return true;
        }

        // Returning false for any other key leaves the click to the default preference handling.
        return false;
    }


}
