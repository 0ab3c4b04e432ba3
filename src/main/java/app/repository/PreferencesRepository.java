package app.repository;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.repository2.Acknowledgeable;
import app.repository2.ConfigSource;

/**
 * App-wide flags in the app preferences: whether the intro was seen, how often the app was
 * started, and the answer to the rate prompt.
 */
public class PreferencesRepository implements ConfigSource, Acknowledgeable {
    private static final String KEY_INTRO_SEEN = "intro_seen";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_ACKNOWLEDGEMENT = "rate_acknowledgement";

    private final SharedPreferences preferences;

    public PreferencesRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The intro has been seen. */
    @Override
    public void refresh() {
        preferences.edit().putBoolean(KEY_INTRO_SEEN, true).apply();
    }

    /** True while the intro is still to be shown. */
    @Override
    public boolean isEnabled() {
        return !preferences.getBoolean(KEY_INTRO_SEEN, false);
    }

    /** A fresh start of the main screen counts as one launch. */
    @Override
    public void handleIntent(Intent intent, Bundle data) {
        if (data == null) {
            preferences.edit().putLong(KEY_LAUNCH_COUNT, getCacheAge() + 1).apply();
        }
    }

    /** The number of launches. */
    @Override
    public long getCacheAge() {
        return preferences.getLong(KEY_LAUNCH_COUNT, 0);
    }

    @Override
    public void setAcknowledgement(Acknowledgement state) {
        preferences.edit().putString(KEY_ACKNOWLEDGEMENT, state.name()).apply();
    }

    @Override
    public Acknowledgement getAcknowledgement() {
        return Acknowledgement.valueOf(preferences.getString(KEY_ACKNOWLEDGEMENT, Acknowledgement.NO_ACKNOWLEDGEMENT.name()));
    }
}
