/*
 * Decides from a manifest meta-data flag whether exceptions go to Firebase Crashlytics or only to
 * the Android log. init must run before logException, because it sets both fields and switches
 * Crashlytics collection to match the flag. It returns itself so construction and init can be
 * chained.
 */
package app.onboarding;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {

  public FirebaseCrashlytics crashlytics;
  public boolean enabled;

  public CrashReporter init(Context context) {

    try {
      ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData;
      // If the manifest has no meta-data at all, bundle is null and this line throws. The catch
      // then leaves enabled false, so logException only writes to the local log.
      enabled = bundle.getBoolean("firebase_crashlytics_collection_enabled", false);
      crashlytics = FirebaseCrashlytics.getInstance();
      crashlytics.setCrashlyticsCollectionEnabled(enabled);
    } catch (Exception e) {
      Log.e("CrashService", "Failed to load meta-data: " + e.getMessage(), e);
    }

    return this;
  }

  public void logException(Throwable e) {
    if (enabled) {
      crashlytics.recordException(e);
    } else {
      Log.e("CrashService", "Exception not sent to Crashlytics", e);
    }
  }
}
