/*
 * A layer of eight PopBubble children that rise from below the bottom edge, get moved up a little
 * on every animation frame and are recycled to the bottom once they leave the top or finish
 * popping. Sizes depend on the measured width, so bubble creation and the frame loop start only
 * after the first layout with a non-zero width. Pops from any bubble are forwarded to the listener
 * set on the layer.
 */
package com.dratatia.lorranor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dratatia.lorranor.R;

import java.util.Random;

public class PopBubbleLayout extends FrameLayout implements PopBubble.OnBubblePopListener
{
    public Random random = new Random();
    public ValueAnimator animator;
    /**
     * 18 % of the measured width, in pixels.
     */
    public int maxBubbleSize;
    /**
     * 12 % of the measured width, truncated to whole pixels before being stored as a float.
     */
    public float minBubbleSize;
    public PopBubble.OnBubblePopListener bubblePopListener;

    public PopBubbleLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PopBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout() {
                // Compute the bubble size range from the measured width
                maxBubbleSize = (int) (getMeasuredWidth() * 0.18f);
                minBubbleSize = (int) (getMeasuredWidth() * 0.12f);

                if (maxBubbleSize == 0 || minBubbleSize == 0f)
                {
                    return;
                }

                // The listener is removed before creating bubbles, so later layout passes do not
                // rebuild them or restart the loop.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                createBubbles();
                startAnimation();
            }
        });
    }

    public final void createBubbles()
    {
        // Removing all existing children ensures every child is a PopBubble, which moveBubbles
        // relies on when it casts.
        removeAllViews();
        int totalTranslationY = 0;
        int padding = getResources().getDimensionPixelSize(R.dimen.bubble_padding);

        for (int i = 0; i < 8; i++)
        {
            int size = (int) (minBubbleSize + (maxBubbleSize - minBubbleSize) * random.nextFloat());

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM);
            // The left margin keeps the whole bubble within the width. The margin ranges from 0 up
            // to, but not reaching, width minus size.
            params.setMargins((int) (random.nextFloat() * (getMeasuredWidth() - size)), 0, 0, 0);

            PopBubble view = new PopBubble(getContext());
            view.setOnBubblePopListener(this);

            view.setPadding(padding, padding, padding, padding);
            view.setLayoutParams(params);
            // The speed ranges from just above 0.8 up to 1 px per frame, so bubbles rise at
            // slightly different rates.
            view.setSpeed(1f - (random.nextFloat() * 0.2f));
            addView(view);

            // Each bubble starts below the previous one by its own size plus up to twice that
            // size. For example, size 150 with a random 0.5 gives previous + 150 + 150 = previous
            // + 300. This queues the bubbles below the bottom edge so they enter one after
            // another.
            float translationY = totalTranslationY + size + (size * 2) * random.nextFloat();
            view.setTranslationY(translationY);
            totalTranslationY = (int) translationY;
        }
    }

    public final boolean isOnScreen(View view)
    {
        // A bubble counts as on screen until its bottom, after translation, reaches the layout's
        // top, or until pop's end listener makes it GONE.
        return view.getVisibility() != View.GONE
                && view.getBottom() + view.getTranslationY() > 0;
    }

    public final void moveBubbles()
    {
        for (int i = 0, count = getChildCount(); i < count; i++)
        {
            PopBubble view = (PopBubble) getChildAt(i);
            if (isOnScreen(view))
            {
                // A popping bubble keeps its position so its pop animation plays in place.
                if (!view.isPopping())
                    view.setTranslationY(view.getTranslationY() - view.getSpeed());
            }
            else
            {
                // Recycling restores everything pop changed: visibility, alpha, scale and the
                // popping flag. It then places the bubble below the bottom edge by its height plus
                // up to one layout height.
                view.setVisibility(View.VISIBLE);
                view.setAlpha(1f);
                view.setScaleY(1f);
                view.setScaleX(1f);
                view.setTranslationY(view.getHeight() + getMeasuredHeight() * random.nextFloat());
                view.setPopping(false);
            }
        }
    }

    public void setOnBubblePopListener(PopBubble.OnBubblePopListener l)
    {
        bubblePopListener = l;
    }

    public final void startAnimation()
    {
        if (animator != null)
        {
            animator.cancel();
        }

        // A 1 ms animator that repeats forever acts as a per-frame tick. Each update calls
        // moveBubbles, so movement speed is measured in pixels per frame.
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(1);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveBubbles();
            }
        });

        animator.start();
    }

    public final void stopAnimation()
    {
        if (animator != null)
        {
            // Listeners are removed before cancelling, so no final update or end callback can move
            // bubbles after detach.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onBubblePop(View view) {
        if (bubblePopListener != null)
        {
            bubblePopListener.onBubblePop(view);
        }
    }
}
