/*
 * A round, tappable text bubble that sways sideways while it is attached and plays a pop animation
 * when clicked. onSizeChanged fits the ring and radial gradient inside the padding. onDraw paints
 * them under the text and switches to a blurred ring with no fill whenever the view is scaled. A
 * click first notifies the listener, then marks the bubble as popping and runs pop. When pop ends,
 * the bubble is left GONE for its container to reuse.
 */
package com.dratatia.lorranor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.dratatia.lorranor.R;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class PopBubble extends AppCompatTextView implements View.OnClickListener
{
    /**
     * A white, nearly transparent stroke (alpha 30 of 255) drawn over the gradient fill.
     */
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The sway animator. It is created in startSway on each attach and cancelled in stopSway on
     * detach.
     */
    public ValueAnimator animator;

    public RectF bounds = new RectF();

    public OnBubblePopListener bubblePopListener;
    public Random random = new Random();

    /**
     * Set on click and cleared by the owning layout when it recycles the bubble. While set, the
     * layout stops moving the bubble.
     */
    public boolean popping;
    /**
     * Pixels per animation frame that the owning layout subtracts from the vertical translation.
     */
    public float speed;

    public PopBubble(Context context)
    {
        this(context, null);
    }


    public PopBubble(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PopBubble(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setOnClickListener(this);

        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(getResources().getDimension(R.dimen.bubble_stroke_width));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAlpha(30);

        if (!isInEditMode())
        {
            // A hardware layer caches the bubble's drawing while it sways. pop switches to a
            // software layer for the blurred frames.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public float getSpeed()
    {
        return speed;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSway();
    }

    @Override
    public void onClick(View v) {
        if (bubblePopListener != null)
        {
            bubblePopListener.onBubblePop(this);
        }
        // The listener runs before the flag is set, so during the callback isPopping still reports
        // false.
        setPopping(true);
        pop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSway();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        float scale = getScaleX();

        // Scale is exactly 1 except during the pop animation, which starts at 0.8. Any other value
        // draws a blurred ring whose radius grows with scale, for example 1.8 × 1.5 = 2.7 at scale
        // 1.5, and hides the gradient fill.
        if (scale == 1f)
        {
            ringPaint.setMaskFilter(null);
            gradientPaint.setAlpha(255);
        }
        else
        {
            ringPaint.setMaskFilter(new BlurMaskFilter(1.8f * scale, BlurMaskFilter.Blur.NORMAL));
            gradientPaint.setAlpha(0);
        }

        // Both arcs are drawn from the top through a full 360 degrees, forming circles inside the
        // padded bounds. They are drawn before super, so the text appears on top.
        canvas.drawArc(bounds, 270, 360, false, gradientPaint);
        canvas.drawArc(bounds, 270, 360, false, ringPaint);

        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets the circle by the padding on every side.
        bounds.set(getPaddingStart(), getPaddingTop(), w - getPaddingEnd(), h - getPaddingBottom());
        // The gradient is centred toward the lower right with a radius equal to the height. With w
        // = h = 120, integer division gives a centre of (100, 100) and a radius of 120.
        gradientPaint.setShader(new RadialGradient(w - (w / 6), h - (h / 6), h,
                ContextCompat.getColor(getContext(), R.color.pop_bubble_gradient_start), ContextCompat.getColor(getContext(), R.color.pop_bubble_gradient_end), Shader.TileMode.MIRROR));
    }

    public boolean isPopping()
    {
        return popping;
    }

    public void setOnBubblePopListener(OnBubblePopListener l)
    {
        this.bubblePopListener = l;
    }

    public void setPopping(boolean popping)
    {
        this.popping = popping;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Scales the bubble from 0.8 to 2 over one second with a decelerating curve while alpha fades
     * as 1 minus the fraction. setEnabled(false) blocks further clicks until the end listener
     * hides the bubble, re-enables it and restores the hardware layer.
     */
    public final void pop()
    {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setEnabled(false);
        ValueAnimator va = ValueAnimator.ofFloat(.8f, 2f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                final float scale = (float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
                setAlpha(1 - animation.getAnimatedFraction());
                invalidate();
            }
        });

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                setVisibility(View.GONE);
                setEnabled(true);
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        });

        va.setDuration(1000);
        va.setInterpolator(new DecelerateInterpolator(2f));
        va.start();
    }

    public final void stopSway()
    {
        animator.cancel();
    }

    public void startSway()
    {
        // The sway amplitude is 36 to 54 px with a random sign. The duration is 4000 to 4400 ms,
        // because the random part is subtracted from 4400.
        float maxTranslation = 36f + random.nextFloat() * 18f;

        if (!random.nextBoolean())
        {
            maxTranslation = -maxTranslation;
        }

        long duration = (long) (4400 + random.nextFloat() * -400);

        final float amplitude = maxTranslation;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // sin(fraction × π) rises from 0 to 1 and back to 0 in each cycle. With an
                // amplitude of 45, the bubble drifts to 45 px at mid-cycle and returns to 0, so
                // the infinite repeat has no jump.
                float tX = (float) (amplitude * Math.sin(animation.getAnimatedFraction() * Math.PI));
                setTranslationX(tX);
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public interface OnBubblePopListener
    {
        void onBubblePop(View bubble);
    }
}
