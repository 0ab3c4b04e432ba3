package monitor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.onboarding.IntroViewModel;
import app.onboarding.MainViewModel;
import app.repository.BillingRepository;
import app.repository.PlanRepository;
import app.repository.PreferencesRepository;
import app.repository.SessionRepository;

import com.dratatia.lorranor.App;

/**
 * The app's view-model factory (App.getDownloadStatusManager()): builds each view model with the
 * app's services.
 */
public class DownloadStatus implements ViewModelProvider.Factory {

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        PreferencesRepository preferences = new PreferencesRepository(App.getSharedPreferences2());
        PlanRepository plan = new PlanRepository(App.getMyPlanPreferences(), App.getGson());
        BillingRepository billing = new BillingRepository(App.getSubscriptionPreferences(), App.getGson());
        SessionRepository sessions = new SessionRepository(App.getDatabaseManager());
        if (modelClass == MainViewModel.class) {
            return (T) new MainViewModel(plan, billing, preferences, preferences, sessions, sessions);
        }
        if (modelClass == IntroViewModel.class) {
            return (T) new IntroViewModel(preferences);
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
