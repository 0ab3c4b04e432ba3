/*
 * Builds the requested view model by exact class match, giving each the repositories or app-wide
 * services it needs. The four repositories are created anew on every call, from the app's
 * preferences, Gson instance and database manager, before any class is matched. Because matching
 * uses ==, a class that is not listed, including a subclass of a listed one, ends in
 * IllegalArgumentException.
 */
package monitor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.balance.BalanceViewModel;
import app.breathing.BreathingViewModel;
import app.dallalin.DallaLinViewModel;
import app.meditations.MeditationsViewModel;
import app.meditations.SoundScapeViewModel;
import app.onboarding.IntroViewModel;
import app.onboarding.MainViewModel;
import app.repository.BillingRepository;
import app.repository.PlanRepository;
import app.repository.PreferencesRepository;
import app.repository.SessionRepository;
import app.plan.MyPlanViewModel;
import app.questionnaire.QuestionnaireViewModel;
import app.report.WeekSummaryViewModel;
import app.sounds.ui.DownloadsViewModel;
import app.subscription.SubscriptionViewModel;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.history.HistoryViewModel;

import program.ProgramDataFactory;
import recommendation.RecommendationViewModel;

/**
 * The app's view-model factory (App.getViewModelFactory()): builds each view model with the
 * app's services.
 */
public class DownloadStatus implements ViewModelProvider.Factory {

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // All four repositories are built on every call, even for view models that use none of
        // them, such as BalanceViewModel or DallaLinViewModel.
        PreferencesRepository preferences = new PreferencesRepository(App.getSharedPreferences2());
        PlanRepository plan = new PlanRepository(App.getMyPlanPreferences(), App.getGson());
        BillingRepository billing = new BillingRepository(App.getSubscriptionPreferences(), App.getGson());
        SessionRepository sessions = new SessionRepository(App.getDatabaseManager());
        if (modelClass == MainViewModel.class) {
            // The same preferences object and the same sessions object each fill two of the
            // constructor's parameters.
            return (T) new MainViewModel(plan, billing, preferences, preferences, sessions, sessions);
        }
        if (modelClass == IntroViewModel.class) {
            return (T) new IntroViewModel(preferences);
        }
        if (modelClass == RecommendationViewModel.class) {
            return (T) new RecommendationViewModel(plan);
        }
        if (modelClass == MyPlanViewModel.class) {
            return (T) new MyPlanViewModel(plan, sessions, billing);
        }
        if (modelClass == HistoryViewModel.class) {
            return (T) new HistoryViewModel(sessions);
        }
        if (modelClass == SubscriptionViewModel.class) {
            return (T) new SubscriptionViewModel(billing, App.getBillingConfig());
        }
        if (modelClass == DownloadsViewModel.class) {
            return (T) new DownloadsViewModel(App.getSoundLibrary(), App.getDatabaseManager(), billing);
        }
        if (modelClass == MeditationsViewModel.class) {
            return (T) new MeditationsViewModel(App.getSoundLibrary());
        }
        if (modelClass == SoundScapeViewModel.class) {
            return (T) new SoundScapeViewModel(App.getSoundLibrary());
        }
        if (modelClass == BreathingViewModel.class) {
            return (T) new BreathingViewModel(sessions);
        }
        if (modelClass == BalanceViewModel.class) {
            return (T) new BalanceViewModel();
        }
        if (modelClass == DallaLinViewModel.class) {
            return (T) new DallaLinViewModel();
        }
        if (modelClass == QuestionnaireViewModel.class) {
            // The service code is read from resources each time this view model is created. It is
            // handed to ProgramDataFactory, which sends it with every plan request.
            String code = App.appContext.getString(R.string.plan_service_code);
            return (T) new QuestionnaireViewModel(plan, new ProgramDataFactory(code), App.createAnalyticsListener());
        }
        if (modelClass == WeekSummaryViewModel.class) {
            return (T) new WeekSummaryViewModel(plan, sessions, App.createAnalyticsListener());
        }
        // Reached for any class not matched above; the message carries the class name to show
        // which view model was asked for.
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
