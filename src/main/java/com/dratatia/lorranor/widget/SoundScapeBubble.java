/*
 * A circular container that paints a radial gradient disc, or only a white ring when transparent,
 * behind its children. It also adds a ring while it is playing or selected. The gradient colours
 * follow the state, with selected taking priority over playing, then inactive, then default. The
 * setters for those states rebuild the gradient immediately. Touch-downs outside the drawn circle
 * are not consumed, so taps on the square corners go elsewhere.
 */
package com.dratatia.lorranor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dratatia.lorranor.R;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class SoundScapeBubble extends RelativeLayout {

    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ValueAnimator animator;
    public int maxTranslation;
    public int minTranslation;
    public Random random = new Random();
    public RectF bounds = new RectF();
    public boolean playing = false;
    public boolean inactive = false;
    public boolean transparent = false;

    public SoundScapeBubble(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SoundScapeBubble(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.bubble_stroke_width));
        // The same stroke width dimension is used for the transparent outline and for the playing
        // or selected ring.
        strokePaint.setStyle(Paint.Style.STROKE);

        maxTranslation = getResources().getDimensionPixelSize(R.dimen.max_bubble_translation);
        minTranslation = getResources().getDimensionPixelSize(R.dimen.min_bubble_translation);

        if (!isInEditMode())
        {
            // Outside the layout editor, the view draws through a hardware layer.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public final boolean isInsideCircle(float targetX, float targetY, float centreX, float centreY, float r) {
        // Uses a strict comparison of squared distances, so a point exactly on the edge counts as
        // outside.
        return (Math.pow(targetX - centreX, 2) + Math.pow(targetY - centreY, 2) < Math.pow(r, 2));
    }

    public final void updateForeground() {
        // An oval foreground inset by the padding, so it sits over the same circle as the painted
        // background.
        setForeground(ShapeDrawables.createDrawable(ShapeDrawables.ShapeType.OVAL, ContextCompat.getColor(getContext(), R.color.default_bubble_center_white), 0.5f, getPaddingStart(), getPaddingTop(), getPaddingEnd(), getPaddingBottom()));
    }

    public final void updateGradient(int w, int h)
    {
        // Skipped before the view has a height, since the gradient radius is the height.
        // onSizeChanged calls this again once the size is known.
        if (h > 0) {
            if (isSelected()) {
                // The gradient geometry is the same in every state: the centre is shifted toward
                // the lower right and the radius equals the height. Only the two colours change.
                fillPaint.setShader(new RadialGradient(w - (w / 6), h - (h / 6), h,
                        ContextCompat.getColor(getContext(), R.color.selected_bubble_center_white), ContextCompat.getColor(getContext(), R.color.selected_bubble_edge_white), Shader.TileMode.MIRROR));
            }
            else if (playing) {
                fillPaint.setShader(new RadialGradient(w - (w / 6), h - (h / 6), h,
                        ContextCompat.getColor(getContext(), R.color.playing_bubble_center_white), ContextCompat.getColor(getContext(), R.color.playing_bubble_edge_white), Shader.TileMode.MIRROR));
            }
            else if (inactive)
            {
                fillPaint.setShader(new RadialGradient(w - (w / 6), h - (h / 6), h,
                        ContextCompat.getColor(getContext(), R.color.non_active_bubble_center_white), ContextCompat.getColor(getContext(), R.color.non_active_bubble_edge_white), Shader.TileMode.MIRROR));
            }
            else {
                fillPaint.setShader(new RadialGradient(w - (w / 6), h - (h / 6), h,
                        ContextCompat.getColor(getContext(), R.color.default_bubble_center_white), ContextCompat.getColor(getContext(), R.color.default_bubble_edge_white), Shader.TileMode.MIRROR));
            }
        }
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // Transparent mode draws just the outline instead of the fill.
        if (transparent) {
            canvas.drawArc(bounds, 270, 360, false, strokePaint);
        }
        else {
            canvas.drawArc(bounds, 270, 360, false, fillPaint);
        }

        // The extra ring is drawn over the fill. In transparent mode it repeats the outline.
        if (playing || isSelected())
        {
            canvas.drawArc(bounds, 270, 360, false, strokePaint);
        }

        // Children are drawn last, so they appear above the circle.
        super.dispatchDraw(canvas);
    }

    public void cancelAnimator()
    {
        if (animator != null)
        {
            // Update listeners are removed before cancelling, so no pending callback touches a
            // detached view.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(getPaddingStart(), getPaddingTop(), w - getPaddingEnd(), h - getPaddingBottom());
        updateGradient(w, h);
        updateForeground();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only accept touch-downs inside the drawn circle
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The radius is half the padded bounds width. For a 200 × 200 view with padding 20,
            // the radius is 80 around (100, 100), and a touch at (10, 10) lies about 127 px away,
            // so it is rejected. Returning false on the down means the view does not take the
            // gesture.
            if (!isInsideCircle(event.getX(), event.getY() ,getWidth() / 2, getHeight() / 2, bounds.width() / 2)) {
                return false;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setPlaying(boolean playing)
    {
        this.playing = playing;
        // Rebuilds the gradient with the current size, so the colour change shows up without
        // waiting for a size change.
        updateGradient(getWidth(), getHeight());
        requestLayout();
    }

    public void setInActive(boolean inactive)
    {
        this.inactive = inactive;
        updateGradient(getWidth(), getHeight());
        requestLayout();
    }

    public void setTransparent(boolean transparent)
    {
        this.transparent = transparent;
    }

    @Override
    public void setSelected(boolean selected) {
        // The base class must update the selected state first, because updateGradient reads
        // isSelected.
        super.setSelected(selected);
        updateGradient(getWidth(), getHeight());
    }
}
