package app.plan;

import java.util.Locale;

/**
 * Progress as a percentage.
 */
public final class ProgressFormatter {
    private ProgressFormatter() {
    }

    /** part as a whole percentage of total; 0 when there is no total. */
    public static int percentOf(long total, long part) {
        return total <= 0 ? 0 : (int) (part * 100 / total);
    }

    /** "42%". */
    public static String formatPercentage(int percent) {
        return String.format(Locale.US, "%d%%", percent);
    }
}
