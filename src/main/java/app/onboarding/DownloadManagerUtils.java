/*
 * Static helpers that check whether the system download provider package is enabled and whether
 * external storage is mounted, and steer the user to fix either. checkAndPromptDownloadManager is
 * the entry point. It shows a non-cancelable dialog whose OK button opens the provider's
 * app-details screen, or a long toast when storage is missing. It returns whether downloads can go
 * ahead.
 */
package app.onboarding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public abstract class DownloadManagerUtils {

  public static void openDownloadManagerSettings(Context context) {
    openAppDetails(context);
  }

  /**
   * setCancelable(false) blocks back-press and outside taps, so the dialog only closes through OK,
   * which also opens the settings screen.
   */
  public static AlertDialog createDisabledDialog(final Context context) {
    return new AlertDialog.Builder(context)
        .setMessage("DownloadManager is disabled. Please enable it.")
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            openDownloadManagerSettings(context);
          }
        }).setCancelable(false)
        .create();
  }

  public static Toast createStorageToast(Context context) {
    return Toast.makeText(context, "Media storage not available", Toast.LENGTH_LONG);
  }

  /**
   * Targets the download provider's own details page. If no activity handles that intent, it falls
   * back to the general application list.
   */
  public static void openAppDetails(Context context) {
    try {
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.setData(Uri.parse("package:com.android.providers.downloads"));
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
      context.startActivity(intent);
    }
  }

  public static boolean isStorageMounted() {
    String state = Environment.getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state);
  }

  /**
   * The provider check runs first. A disabled provider shows the dialog and returns false without
   * looking at storage. Otherwise status takes the mount result, and a false result also shows the
   * toast.
   */
  public static boolean checkAndPromptDownloadManager(Context context) {
    boolean status;
    if (!isDownloadManagerEnabled(context)) {
      createDisabledDialog(context).show();
      status = false;
    } else if (!(status = isStorageMounted())) {
      createStorageToast(context).show();
    }
    return status;
  }

  public static boolean isDownloadManagerEnabled(Context context) {
    int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
    // Only the three disabled states count as disabled; the default and enabled states both return
    // true.
    return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
        || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER);
  }
}
