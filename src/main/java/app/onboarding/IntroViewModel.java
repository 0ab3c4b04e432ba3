package app.onboarding;

import androidx.lifecycle.ViewModel;

import app.repository2.AppConfig;

/**
 * Built through the factory that IntroFragment passes to ViewModelProviders.
 */
public class IntroViewModel extends ViewModel {
    public final AppConfig preferences;

    public IntroViewModel(AppConfig preferences) {
        this.preferences = preferences;
    }

    /**
     * Its only effect is AppConfig.refresh().
     */
    public void markIntroSeen() {
        preferences.refresh();
    }
}
