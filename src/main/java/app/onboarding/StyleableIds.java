/*
 * Gathers references to the styleable attribute arrays of the custom views, one field each, so
 * callers can pass them when obtaining styled attributes.
 */
package app.onboarding;

import com.dratatia.lorranor.R;

/**
 * The attribute sets the app's custom views read from their layouts (res/values/attrs.xml).
 */
public final class StyleableIds {
    public static final int[] ACHIEVEMENT_CIRCLE = R.styleable.AchievementCircle;
    public static final int[] AngledLayout = R.styleable.AngledLayout;
    public static final int[] BreathingCircleView = R.styleable.BreathingCircleView;
    public static final int[] GaugeIndicator = R.styleable.GaugeIndicator;
    public static final int[] PLAN_ELEMENT_ATTRS = R.styleable.PlanElement;
    public static final int[] PLAYBACK_PROGRESS_BUTTON = R.styleable.PlaybackProgressButton;
    public static final int[] USAGE_STATS_BUBBLE_LAYOUT = R.styleable.UsageStatsBubbleLayout;
    public static final int[] VisualLegend = R.styleable.VisualLegend;

    /**
     * Private and empty, so the holder cannot be instantiated and only its static fields are used.
     */
    private StyleableIds() {
    }
}
