package startup;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import io.branch.referral.Branch;

/**
 * Starts the SDKs that must be ready before the first screen: Firebase (remote config) and Branch
 * (deep links, read in MainActivity.onStart).
 */
public final class AppStartup {
    private AppStartup() {
    }

    public static void preInit() {
        Branch.enableLogging();
    }

    public static void postInit(Application application) {
        FirebaseApp.initializeApp(application);
        Branch.getAutoInstance(application);
    }
}
