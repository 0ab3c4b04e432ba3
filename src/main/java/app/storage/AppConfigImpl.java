/*
 * Reads two feature flags from Firebase Remote Config. init must run first: it sets remoteConfig,
 * applies fetch settings, loads in-app defaults from an XML resource and starts a fetch; until
 * then the getters would dereference a null field. A fetch activates the downloaded values only
 * when it succeeds, so after a failed fetch the defaults or earlier activated values stay in use.
 */
package app.storage;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.dratatia.lorranor.R;

import java.util.concurrent.TimeUnit;

public class AppConfigImpl implements AppConfig {
    private static final String TAG = "AppConfigImpl";
    // Fetch new config every 6 hours
    public static final long FETCH_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(6);
    public static final long SHORT_FETCH_INTERVAL_SECONDS = TimeUnit.MINUTES.toSeconds(15);

    public FirebaseRemoteConfig remoteConfig;

    @Override
    public boolean isDownloadsSectionEnabled() {
        return remoteConfig.getBoolean("downloads_section_enabled");
    }

    @Override
    public boolean isPremiumPaymentEnabled() {
        return remoteConfig.getBoolean("premium_payment_enabled");
    }

    public final void fetchRemoteConfig() {
        Task fetchConfig = remoteConfig.fetch(FETCH_INTERVAL_SECONDS);
        // The listener runs asynchronously, after init has returned; only activate makes fetched
        // values visible to getBoolean.
        fetchConfig.addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    remoteConfig.activate();
                } else {
                    Log.w(TAG, "Remote config was not fetched. Using defaults instead");
                }
            }
        });
    }

    public AppConfig init() {

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(com.google.firebase.remoteconfig.internal.ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
                .build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        fetchRemoteConfig();

        return this;
    }
}
