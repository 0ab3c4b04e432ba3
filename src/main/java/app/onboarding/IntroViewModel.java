/*
 * A fragment-scoped ViewModel that holds a ConfigSource and forwards the intro's "seen" signal to
 * it.
 */
package app.onboarding;

import androidx.lifecycle.ViewModel;

import app.repository2.ConfigSource;

public class IntroViewModel extends ViewModel {
    public final ConfigSource preferences;

    public IntroViewModel(ConfigSource preferences) {
        this.preferences = preferences;
    }

    /**
     * Its only effect is ConfigSource.refresh().
     */
    public void markIntroSeen() {
        preferences.refresh();
    }
}
