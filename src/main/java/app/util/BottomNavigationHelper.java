package app.util;

import android.util.Log;

public abstract class BottomNavigationHelper {
	/**
	 * Any failure is logged, not rethrown, so navigation setup continues.
	 */
	public static void disableShiftMode(q7.c_2 navigationView) {
		e8.c_2 menuView = (q7.b_2) navigationView.getChildAt(0);
		try {
			menuView.setLabelVisibilityMode(1);
			menuView.m();
		} catch (Exception e) {
			Log.e("BottomNav.Helper", "Unable to get shift mode field", e);
		}
	}
}
