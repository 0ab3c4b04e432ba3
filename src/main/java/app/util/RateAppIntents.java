/*
 * Builds and launches an intent for this app's store page, preferring the market: scheme when an
 * installed app handles it and the https store page otherwise.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class RateAppIntents {
	public static Intent rateAppIntent(Context context) {
		// The regex strips one build-variant suffix at the end of the package name, so "a.b.debug"
		// becomes "a.b".
		String marketPackageName = Uri.encode(context.getApplicationContext().getPackageName().replaceAll("(\\.debug|\\.qa|\\.dev|\\.stage|\\.test)$", ""));
		String url = storeUrl(context, marketPackageName);

		return new Intent(Intent.ACTION_VIEW,
			Uri.parse(url));
	}

	public static String storeUrl(Context context, String marketPackageName) {
		String url;
		if (hasMarketApp(context)) {
			url = "market://details?id=" + marketPackageName;
		} else {
			url = "https://play.google.com/store/apps/details?id=" + marketPackageName;
		}
		return url;
	}

	public static boolean hasMarketApp(Context context) {
		// A fixed market details URI is used only to test whether any activity can handle market:
		// links.
		return !(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.lorranor")).resolveActivity(context.getPackageManager()) == null);
	}

	public static void openStorePage(Context context) {
		Intent rateIntent = rateAppIntent(context);
		// The new-task flag lets the store page start from a context that is not an activity.
		rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(rateIntent);
	}
}
