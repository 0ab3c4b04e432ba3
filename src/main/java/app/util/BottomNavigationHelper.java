/*
 * Changes the label visibility mode of a bottom navigation bar's menu view, its first child, and
 * refreshes it; any exception while doing so is only logged.
 */
package app.util;

import android.util.Log;

public abstract class BottomNavigationHelper {
	public static void disableShiftMode(com.google.android.material.bottomnavigation.BottomNavigationView navigationView) {
		com.google.android.material.bottomnavigation.BottomNavigationMenuView menuView = (com.google.android.material.bottomnavigation.BottomNavigationMenuView) navigationView.getChildAt(0);
		try {
			menuView.setLabelVisibilityMode(1);
			menuView.updateMenuView();
		} catch (Exception e) {
			Log.e("BottomNav.Helper", "Unable to get shift mode field", e);
		}
	}
}
