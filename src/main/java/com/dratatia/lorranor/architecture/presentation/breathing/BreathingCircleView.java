/*
 * Frame layout that draws a breathing ring: a faint full circle and a bright arc from the top
 * whose sweep follows progress from 0 to 1. A TextSwitcher child shows breathe-in and breathe-out
 * labels. startCycle chains four animators (fill, hold, empty, hold); they drive progress through
 * progressProperty and switch the label at the start of each phase, and the set restarts when it
 * ends unless it was cancelled. onSizeChanged sizes the ring and stroke from the width, draw
 * renders them, and detaching from the window cancels the running cycle.
 */
package com.dratatia.lorranor.architecture.presentation.breathing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dratatia.lorranor.R;

import interpolator.BreathingInterpolator;

import app.util.AppUtils;

import app.onboarding.StyleableIds;

public class BreathingCircleView extends FrameLayout {

    /**
     * Oval rectangle for the ring, recomputed in onSizeChanged and inset so the whole stroke stays
     * inside the padded area.
     */
    public RectF bounds;

    public Paint paint;
    /**
     * Fraction of the ring that is filled, 0 to 1 during a cycle; it sets the arc sweep in draw.
     */
    public float progress;
    public boolean textShown;

    public TextSwitcher textSwitcher;

    public BreathingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    /**
     * Lets ObjectAnimator read and write progress without reflection. set goes through
     * setProgress, so each animation frame also triggers a redraw.
     */
    public static final Property progressProperty = new Property<BreathingCircleView, Float>(Float.class, "progress") {
        @Override
        public Float get(BreathingCircleView object) {
            return getProgressValue(object);
        }

        @Override
        public void set(BreathingCircleView object, Float value) {
            setProgressValue(object, value);
        }

        public Float getProgressValue(BreathingCircleView object) {
            return getProgressOf(object);
        }

        public void setProgressValue(BreathingCircleView object, Float value) {
            object.setProgress(value);
        }
    };


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endlessly looping cycle once the view leaves the window. Nulling the field
        // lets a later startCycle build a fresh set.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    public static Paint getPaint(BreathingCircleView object) {
        return object.paint;
    }

    public static TextSwitcher getTextSwitcher(BreathingCircleView object) {
        return object.textSwitcher;
    }

    public static void setTextShown(BreathingCircleView object, boolean textShown) {
        object.textShown = textShown;
    }

    public static float getProgressOf(BreathingCircleView object) {
        return object.progress;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Looked up again here because during XML inflation the children are added after the
        // constructor's init has run.
        this.textSwitcher = findViewById(android.R.id.text1);
        final Typeface typeface = Typeface.create(getResources().getString(R.string.font_medium_fontFamily), Typeface.NORMAL);
        if (textSwitcher != null) {
            textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

                public View makeView() {
                    TextView textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTypeface(typeface);
                    // The negative 9dp spacing tightens the three stacked label lines. The text
                    // color copies the ring paint, which init has already read from the
                    // attributes.
                    textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -9, getResources().getDisplayMetrics()), 1.0f);
                    textView.setTextColor(getPaint(BreathingCircleView.this).getColor());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                    return textView;
                }
            });
        }
    }


    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        bounds = new RectF();

        paint = new Paint();
        paint.setAlpha(255);

        // Only in the layout editor: the ring is previewed three quarters full.
        if (isInEditMode()) {

            paint.setStrokeJoin(Paint.Join.ROUND);
            progress = .75f;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        if (attrs != null) {
            // Index 0 of the styleable array is the ring color, defaulting to white. The finally
            // block recycles the TypedArray even if reading fails.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.BreathingCircleView, defStyleAttr, defStyleRes);
            try {
                paint.setColor(a.getColor(0, Color.WHITE));
            } finally {
                a.recycle();
            }
        }

        textSwitcher = findViewById(android.R.id.text1);
        // Without this, a ViewGroup with no background may skip draw() and render only its
        // children, hiding the ring.
        setWillNotDraw(false);
    }

    /**
     * @return The progress
     */
    public float getProgress() {
        return progress;
    }

    /**
     * @param progress The progress to set
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // Schedules a redraw so the arc follows each animated value.
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Update the element's bounds.
        bounds.set(getPaddingStart(), getPaddingTop(), w - getPaddingEnd(), h - getPaddingBottom());
        // Example: a 200x200 view with no padding gets a margin of 8, giving a width of 184. The
        // stroke is then 9.2, the half-stroke inset shrinks the width to 174.8, and the corner
        // radius becomes about 13.1.
        final float margin = 0.04f * bounds.width();
        bounds.inset(margin, margin);

        final float strokeWidth = bounds.width() * 0.05f;
        paint.setStrokeWidth(strokeWidth);

        // Strokes are centered on their path, so insetting by half the stroke puts the ring's
        // outer edge exactly on the margin line.
        bounds.inset(strokeWidth / 2f, strokeWidth / 2f);

        paint.setPathEffect(new CornerPathEffect(0.075f * bounds.width()));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Track pass: a full circle at alpha 47 of 255 (about 18 percent). Full alpha is then
        // restored for the progress arc.
        paint.setAlpha(47);
        canvas.drawArc(bounds, 0f, 360f, false, paint);
        paint.setAlpha(255);
        // Near-zero progress still draws a 0.1-degree arc. With the round cap this leaves a dot at
        // the top instead of nothing.
        if (progress > 0.001f) {
            // 270 degrees is 12 o'clock and the sweep runs clockwise, so progress 0.25 ends at 3
            // o'clock.
            canvas.drawArc(bounds, 270f, progress * 360f, false, paint);
        } else {
            canvas.drawArc(bounds, 270f, 0.1f, false, paint);
        }
    }


    public AnimatorSet animatorSet;


    public void startCycle(long timeIn, long holdIn, long timeOut, long holdOut) {
        // Cancelling the previous set sets its listener's cancelled flag, so that set's end
        // callback does not restart it.
        if (animatorSet != null) animatorSet.cancel();

        animatorSet = new AnimatorSet();

        final Animator progressInAnimator = ObjectAnimator.ofFloat(this, progressProperty, 0, 1).setDuration(timeIn);
        // Phases of 2000 ms or less use a standard ease; longer phases use BreathingInterpolator.
        progressInAnimator.setInterpolator(timeIn <= 2000 ? new AccelerateDecelerateInterpolator() : new BreathingInterpolator());
        final String breatheIn = getResources().getString(R.string.breathe_in);
        final String breatheOut = getResources().getString(R.string.breathe_out);
        // Label index 0 keeps only the top line, breathe in, at full color.
        final CharSequence breathInText = createLabel(breatheIn, "", breatheOut, 0);
        progressInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setTextShown(BreathingCircleView.this, true);
                if (getTextSwitcher(BreathingCircleView.this) != null)
                    getTextSwitcher(BreathingCircleView.this).setText(breathInText);
            }
        });

        final Animator progressOutAnimator = ObjectAnimator.ofFloat(this, progressProperty, 1, 0).setDuration(timeOut);
        progressOutAnimator.setInterpolator(timeOut <= 2000 ? new AccelerateDecelerateInterpolator() : new BreathingInterpolator());
        // Label index 2 keeps only the bottom line, breathe out, at full color.
        final CharSequence breathOutText = createLabel(getResources().getString(R.string.breathe_in), "", getResources().getString(R.string.breathe_out), 2);
        progressOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setTextShown(BreathingCircleView.this, false);
                if (getTextSwitcher(BreathingCircleView.this) != null)
                    getTextSwitcher(BreathingCircleView.this).setText(breathOutText);
            }
        });
        // The 0 to 10 values are never read. This animator only waits holdIn ms and swaps the
        // label when it starts.
        final Animator holdInAnimator = ValueAnimator.ofInt(0, 10).setDuration(holdIn);
        // Label index 1 dims both the breathe-in and breathe-out lines during the hold.
        final CharSequence holdInText= createLabel(breatheIn, "", breatheOut, 1);
        holdInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(getTextSwitcher(BreathingCircleView.this)!=null)
                getTextSwitcher(BreathingCircleView.this).setText(holdInText);
            }
        });
        final Animator holdOutAnimator = ValueAnimator.ofInt(0, 10).setDuration(holdOut);
        final CharSequence holdOutText= createLabel(breatheIn, "", breatheOut, 1);
        holdOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(getTextSwitcher(BreathingCircleView.this)!=null)
                getTextSwitcher(BreathingCircleView.this).setText(holdOutText);
            }
        });
        // Adds a 200 ms pause after the inhale hold before the ring empties. The set-level delay
        // adds another 200 ms each time the set starts.
        progressOutAnimator.setStartDelay(200);
        animatorSet.setStartDelay(200);

        animatorSet.playSequentially(progressInAnimator, holdInAnimator, progressOutAnimator, holdOutAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Needed because onAnimationEnd also fires after a cancel. The flag is reset on every
            // start so that a restarted run keeps looping.
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Restarting from its own end callback loops the four phases until cancel or
                    // detach.
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }
        });
        animatorSet.start();
    }

    public final CharSequence createLabel(CharSequence topLabel, CharSequence dataLabel, CharSequence bottomLabel, int whichProgress) {
        // Dims every line except the one for the current phase (0 = top, 1 = middle, 2 = bottom)
        CharSequence result = new SpannableString(topLabel + "\n" + dataLabel + "\n" + bottomLabel);
        // Example: with top "In", empty data and bottom "Out", the text is "In\n\nOut", 8 chars.
        // Case 0 dims chars 3 to 8, case 1 dims 0 to 2 and 3 to 8, and case 2 dims 0 to 3. Any
        // other index leaves all text in the switcher's color.
        switch (whichProgress) {
            case 0:
                ((SpannableString) result).setSpan(new ForegroundColorSpan(AppUtils.withAlpha(paint.getColor(), 0.2f)), topLabel.length() + 1,
                        result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;
            case 1:
                ((SpannableString) result).setSpan(new ForegroundColorSpan(AppUtils.withAlpha(paint.getColor(), 0.2f)), 0,
                        topLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SpannableString) result).setSpan(new ForegroundColorSpan(AppUtils.withAlpha(paint.getColor(), 0.2f)), topLabel.length() + dataLabel.length() + 1,
                        result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                ((SpannableString) result).setSpan(new ForegroundColorSpan(AppUtils.withAlpha(paint.getColor(), 0.2f)), 0,
                        topLabel.length() + dataLabel.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return result;
    }
}
