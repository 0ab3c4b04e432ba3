/*
 * Round play/pause button that draws a circular progress ring around its icon. onSizeChanged
 * derives the drawing rectangle, stroke width, corner rounding, icon paths and the filled oval
 * background from the view size. draw then paints a faint full ring, the progress arc starting at
 * the top, and the icon chosen by playing. Progress changes go through setProgress, called either
 * directly or through PROGRESS_PROPERTY when animateProgress runs an ObjectAnimator, and each
 * change triggers a redraw.
 */
package com.dratatia.lorranor.architecture.presentation.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.onboarding.StyleableIds;

import com.dratatia.lorranor.widget.ShapeDrawables;

public class PlaybackProgressButton extends View {

    /**
     * Drawing rectangle, recomputed in onSizeChanged. The arcs and both icon paths are laid out
     * inside it, so nothing sized appears until the view has dimensions.
     */
    public RectF bounds;
    public Path playPath;

    public Path pausePath;

    public boolean playing;

    public Paint paint;

    /** The progress value [0; 1]. */
    public float progress;

    public PlaybackProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public void animateProgress(float progress) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY, this.progress, progress)
                .setDuration(this.progress < progress ? 200 : 50);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        bounds = new RectF();

        playPath = new Path();
        pausePath = new Path();

        paint = new Paint();
        paint.setAlpha(255);
        // In layout previews the ring shows at 75 percent so that the arc is visible.
        if (isInEditMode()) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            progress = 0.75f;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        if (attrs != null) {
            // Only the colour attribute at index 0 is read, with white as the fallback. That one
            // paint colour is used for the background, ring, arc and icon.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PLAYBACK_PROGRESS_BUTTON, defStyleAttr, defStyleRes);
            paint.setColor(a.getColor(0, Color.WHITE));
            a.recycle();
        }
    }

    /**
     * Builds the oval from the paint colour, with margins equal to the gaps between the view edges
     * and bounds. It therefore needs bounds set first, and a later colour change does not reach
     * the background until the next size change.
     */
    public final void updateBackground() {
        Drawable circle = ShapeDrawables.createDrawable(
                ShapeDrawables.ShapeType.OVAL,
                paint.getColor(),
                0.5f,
                (int) bounds.left,
                (int) bounds.top,
                getMeasuredWidth() - (int) bounds.right,
                getMeasuredHeight() - (int) bounds.bottom);
        setBackground(circle);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        // Alpha 47 draws the full 360-degree track faintly. Alpha is reset to 255 before the arc
        // and icon, because they share the same paint.
        paint.setAlpha(47);
        c.drawArc(bounds, 0, 360, false, paint);
        paint.setAlpha(255);
        if (progress > 0) {
            // Angle 270 is the top of the circle and the sweep runs clockwise. For example,
            // progress 0.25 sweeps 90 degrees and ends at the right side.
            c.drawArc(bounds, 270, progress * 360, false, paint);
        }
        // A true playing flag draws the triangle path; false draws the two bars.
        if (playing) {
            c.drawPath(playPath, paint);
        } else {
            c.drawPath(pausePath, paint);
        }
    }

    /**
     * Returns the current progress.
     *
     * @return progress in float
     */
    public float getProgress() {
        return progress;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(getPaddingStart(), getPaddingTop(), w - getPaddingEnd(), h - getPaddingBottom());
        // For a 100×100 view without padding, bounds 0..100 shrink by 4 to 4..96 and the
        // background gets 4-pixel margins. The stroke is then 4.6 wide, and the half-stroke inset
        // gives 6.3..93.7, so the stroke's outer edge stays at 4.
        float decrease = bounds.width() * 0.04f;
        bounds.inset(decrease, decrease);
        updateBackground();
        float strokeWidth = bounds.width() * 0.05f;
        paint.setStrokeWidth(strokeWidth);
        // Insetting by half the stroke keeps the stroked ring and arc inside the earlier
        // rectangle. The icon paths below are laid out in this smaller rectangle.
        bounds.inset(strokeWidth / 2, strokeWidth / 2);
        paint.setPathEffect(new CornerPathEffect(bounds.width() * 0.075f));

        playPath.reset();
        // The triangle spans 0.368 to 0.75 of the width and a quarter to three quarters of the
        // height, pointing right.
        playPath.moveTo(bounds.left + bounds.width() * 0.368f, bounds.top + bounds.height() * 0.25f);
        playPath.lineTo(bounds.left + bounds.width() * 0.75f, bounds.top + bounds.height() / 2);
        playPath.lineTo(bounds.left + bounds.width() * 0.368f, bounds.top + bounds.height() * 0.75f);
        playPath.close();

        pausePath.reset();
        // Each bar is a vertical line, at 40 and 60 percent of the width, running from 30 to 70
        // percent of the height. The stroke width and round cap set above give the bars their
        // thickness.
        pausePath.moveTo(bounds.left + bounds.width() * 0.4f, bounds.top + bounds.height() * 0.3f);
        pausePath.lineTo(bounds.left + bounds.width() * 0.4f, bounds.top + bounds.height() * 0.7f);
        pausePath.moveTo(bounds.left + bounds.width() * 0.6f, bounds.top + bounds.height() * 0.3f);
        pausePath.lineTo(bounds.left + bounds.width() * 0.6f, bounds.top + bounds.height() * 0.7f);

        pausePath.moveTo(bounds.left + bounds.width() * 0.6f, bounds.top + bounds.height() * 0.3f);
        pausePath.lineTo(bounds.left + bounds.width() * 0.6f, bounds.top + bounds.height() * 0.7f);
    }

    public void setPlayingIcon(boolean playing) {
        if (this.playing != playing) {
            this.playing = playing;
            invalidate();
        }
    }

    /**
     * Stores the value as given, without clamping, and requests a redraw. The animator writes
     * every frame through here.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public static final Property<PlaybackProgressButton,Float> PROGRESS_PROPERTY = new Property<PlaybackProgressButton, Float>(Float.class, "progress") {
        @Override
        public Float get(PlaybackProgressButton object) {
            return object.progress;
        }

        @Override
        public void set(PlaybackProgressButton object, Float value) {
            object.setProgress(value);
        }
    };
}
