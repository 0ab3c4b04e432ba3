/*
 * Shows the about screen. It inflates the AboutBinding layout, installs the toolbar as the action
 * bar with an up arrow, and renders the credits string resource as HTML with tappable links.
 * Tapping the website button opens the configured website in a browser and logs a link-accessed
 * event.
 */
package com.dratatia.lorranor.architecture.presentation.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import app.databinding.AboutBinding;

import app.onboarding.BaseActivity;

import app.util.Maps;

public class AboutActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    public AboutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AboutBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The toolbar is found by id under the binding root rather than through a generated
        // binding field.
        Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() is non-null here because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.websiteButton.setOnClickListener(this::onWebsiteClick);
        // FROM_HTML_MODE_COMPACT needs API level 24 or higher; the LinkMovementMethod set below
        // makes the link spans respond to taps.
        Spanned spanned = Html.fromHtml(getString(R.string.about_credits_list), Html.FROM_HTML_MODE_COMPACT);
        binding.creditsText.setText(spanned);
        binding.creditsText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void onWebsiteClick(View view) {
        openWebsite();
    }

    public final void openWebsite() {
        String website = getString(R.string.about_website);
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(website));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no installed app handles the URI; then nothing
            // starts, but the link-accessed event is still logged.
            if (browserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(browserIntent);
            }
            App.logEvent("link-accessed", Maps.singletonMap("Link", website));
        } catch (Exception e) {
            Log.e("AboutActivity", "Error attempting to open website", e);
            App.getCrashService().logException(e);
        }
    }


}
