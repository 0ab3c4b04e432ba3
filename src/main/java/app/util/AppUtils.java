package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.WindowManager;

import com.dratatia.lorranor.R;

import app.lorranor.ActivityType;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class AppUtils {

	/**
	 * Apply alpha transparency to a given colour strength
	 * @param argbColor The colour with an alpha channel
	 * @param alpha The factor to scale the colour's alpha by (0 &lt;= alpha &lt;= 1)
	 * @return the new colour with the alpha applied.
	 */
	public static int withAlpha(int argbColor, float alpha) {
		// Scales the existing alpha rather than replacing it: alpha 200 with factor 0.5 gives 100.
		// RGB stays unchanged.
		return Color.argb(Math.round(Color.alpha(argbColor) * alpha), Color.red(argbColor), Color.green(argbColor), Color.blue(argbColor));
	}

	/**
	 * Produce a timer based display, such as "02h:45min"
	 *
	 * @param duration       the duration in milliseconds
	 * @param dayHourMessage the unit part to format after the hours eg "hs"
	 * @param minutesMessage the unit part to format after the minutes eg "min"
	 * @return a formatted string as a duration expression for time
	 */
	public static String formatDuration(long duration, String dayHourMessage, String minutesMessage) {
		// This first holds total minutes; 9,900,000 ms is 165 minutes, giving 2 hours and 45
		// minutes, or "02h:45min". Seconds are dropped, and hours are not capped at 24.
		long hours = TimeUnit.MILLISECONDS.toMinutes(duration);
		long minutes = hours % 60;
		hours = hours / 60;

		return String.format(Locale.getDefault(), "%02d%s:%02d%s", hours, dayHourMessage, minutes, minutesMessage);
	}

	/**
	 * Set the given colour's saturation to 0.75 for bright colours (value &gt;= 0.95) and to 0.9 otherwise.
	 *
	 * @param hsvColor the colour to adjust
	 * @return the color with its saturation adjusted, fully opaque
	 */
	public static int adjustSaturation(int hsvColor) {
		int r = Color.red(hsvColor);
		int g = Color.green(hsvColor);
		int b = Color.blue(hsvColor);
		float[] hsv = new float[3];
		Color.RGBToHSV(r, g, b, hsv);
		hsv[1] = hsv[2] >= 0.95f ? 0.75f : 0.9f;
		return Color.HSVToColor(hsv);
	}

	/**
	 * Resolve a theme attribute to its data value
	 *
	 * @param context The context used to access its theme
	 * @param attrId the attribute to resolve
	 * @return the data of the resolved attribute
	 */
	public static int resolveThemeAttr(final Context context, final int attrId) {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		// The result is not checked, so an unresolved attribute returns the untouched TypedValue
		// data. With resolveRefs true, references are followed.
		theme.resolveAttribute(attrId, typedValue, true);
		return typedValue.data;
	}

	/**
	 * Set the given activity to fullscreen (no status bar)
	 *
	 * @param activity Activity to be manipulated
	 */
	public static void setFullscreen(Activity activity) {
		// A status bar colour of 0 is fully transparent.
		activity.getWindow().setStatusBarColor(0);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Returns a colour resource id, not a colour, so callers must resolve it. A null type throws
	 * NullPointerException in the switch.
	 */
	public static int planColor(ActivityType activityType) {
		int colorRes;
		switch (activityType) {
			case SOUNDSCAPE:
				colorRes = R.color.my_plan_sounds;
				break;
			case LEARN:
				colorRes = R.color.my_plan_learn;
				break;
			case BREATH:
				colorRes = R.color.my_plan_breath;
				break;
			case MEDITATION:
				colorRes = R.color.my_plan_meditation;
				break;
			case IMAGERY:
				colorRes = R.color.my_plan_imagery;
				break;
			default:
				// Return a sensible default
				colorRes = R.color.my_plan_blue;
				break;
		}
		return colorRes;
	}

	/**
	 * Types not listed fall back to an empty pixel drawable.
	 */
	public static int planIcon(ActivityType activityType) {
		int iconRes;
		switch (activityType) {
			case SOUNDSCAPE:
				iconRes = R.drawable.ic_tab_sounds;
				break;
			case LEARN:
				iconRes = R.drawable.ic_tab_learn;
				break;
			case BREATH:
				iconRes = R.drawable.ic_ico_breathing_nextweek;
				break;
			case MEDITATION:
				iconRes = R.drawable.ic_ico_meditation_nextweek;
				break;
			case IMAGERY:
				iconRes = R.drawable.ic_ico_imagery_nextweek;
				break;
			default:
				iconRes = R.drawable.empty_pixel;
				break;
		}
		return iconRes;
	}

	public static String planName(Resources resources, ActivityType activityType) {
		return resources.getString(planStringResId(activityType));
	}

	/**
	 * Types not listed map to an empty string resource, so planName still returns a string.
	 */
	public static int planStringResId(ActivityType activityType) {
		int planName;
		switch (activityType) {
			case SOUNDSCAPE:
				planName = R.string.my_plan_item_sounds;
				break;
			case LEARN:
				planName = R.string.my_plan_item_learn;
				break;
			case BREATH:
				planName = R.string.my_plan_item_breath;
				break;
			case MEDITATION:
				planName = R.string.my_plan_item_meditation;
				break;
			case IMAGERY:
				planName = R.string.my_plan_item_imagery;
				break;
			default:
				planName = R.string.empty;
				break;
		}
		return planName;
	}

}
