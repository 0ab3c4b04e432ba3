package chart.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import chart.ChartView;
import chart.util.PointF;
import chart.util.Utils;

import java.util.ArrayList;

/**
 * Touchlistener responsible for rotating the chart with touch-gestures.
 *
 */
public class RotationGestureListener extends ChartTouchListener
{
    /**
     * Where the finger went down. It is used to measure how far the finger has moved before
     * rotation starts.
     */
    public PointF touchStart = PointF.of(0f, 0f);

    /**
     * Gap between the touched angle and the chart's raw rotation at touch-down. Subtracting it in
     * rotateToTouch keeps the grabbed point under the finger instead of snapping it there.
     */
    public float angleOffset = 0f;

    /**
     * Holds angle samples used to calculate the angular velocity of the chart.
     */
    public ArrayList<AngleSample> samples = new ArrayList<AngleSample>();

    /**
     * Animation-clock time of the previous deceleration step. It must be set before the first
     * decelerate() call, or the first interval is measured from zero.
     */
    public long lastFrameTime = 0;

    /**
     * The current angular velocity of the chart.
     */
    public float angularVelocity = 0f;

    public RotationGestureListener(ChartView chart)
    {
        super(chart);
    }

    /**
     * Signed angular velocity in degrees per second, taken across the whole sample window;
     * positive means clockwise. Example: first sample 10° at 0 ms, last 50° at 500 ms gives 40 /
     * 0.5 = 80. The wrap correction below writes into the stored samples.
     */
    public final float calculateVelocity()
    {
        if (samples.isEmpty())
        {
            return 0;
        }

        AngleSample firstSample = samples.get(0);
        AngleSample lastSample = samples.get(samples.size() - 1);

        // Look for a sample that is closest to the latest sample, but not the same, so we can deduce the direction
        AngleSample beforeLastSample = firstSample;
        // Starts at the last index, so the first pass compares the last sample with itself. If
        // every angle is equal, the loop ends on index 0.
        for (int i = samples.size() - 1; i >= 0; i--)
        {
            beforeLastSample = samples.get(i);

            if (beforeLastSample.angle != lastSample.angle)
            {
                break;
            }
        }

        // Zero when there is one sample or all share a millisecond. The 0.1 s substitute avoids
        // dividing by zero.
        float timeDelta = (float)(lastSample.time - firstSample.time) / 1000f;
        if (timeDelta == 0)
        {
            timeDelta = 0.1f;
        }

        // Get the direction of the velocity
        boolean clockwise = lastSample.angle >= beforeLastSample.angle;
        // A jump of more than 270° is read as crossing the 0/360 seam. Example: 350° to 5° fails
        // the >= test, but the 345° gap flips it back to clockwise.
        if (Math.abs(lastSample.angle - beforeLastSample.angle) > 270)
        {
            clockwise = !clockwise;
        }

        // Correct circular samples
        if (lastSample.angle - firstSample.angle > 180)
        {
            firstSample.angle += 360;
        }
        else if (firstSample.angle - lastSample.angle > 180)
        {
            lastSample.angle += 360;
        }

        // After the wrap correction, first 350° and last 10° become 350° and 370°, a 20° span
        // rather than 340°.
        float absoluteVelocity = Math.abs((lastSample.angle - firstSample.angle) / timeDelta);

        return clockwise ? absoluteVelocity : -absoluteVelocity;
    }

    /**
     * Slows down the rotation by applying the drag deceleration friction to the angular velocity.
     */
    public void decelerate()
    {
        if (angularVelocity == 0.0f)
        {
            return; // there's no deceleration in progress
        }

        // Friction is applied once per call, while the angle advances by the real elapsed time.
        // The animation stops only when |velocity| drops below 0.001.
        final long currentTime = AnimationUtils.currentAnimationTimeMillis();
        final float timeInterval = (float)(currentTime - lastFrameTime) / 1000.0f;
        angularVelocity *= ((ChartView)chart).getDragDecelerationFrictionCoef();
        ((ChartView)chart).setRotationAngle(((ChartView)chart).getRotationAngle() + angularVelocity * timeInterval);
        lastFrameTime = currentTime;

        if (Math.abs(angularVelocity) >= 0.001)
        {
            Utils.postInvalidateOnAnimation(chart);
        }
        else
        {
            stopDeceleration();
        }
    }

    /**
     * Clears all former velocity samples.
     */
    public final void clearSamples()
    {
        samples.clear();
    }

    /**
     * Adds a sample of the touch angle at the given point to the sample list.
     */
    public final void addSample(final float dX, final float dY)
    {
        final long currentTime = AnimationUtils.currentAnimationTimeMillis();

        AngleSample sample = new AngleSample(currentTime, ((ChartView)chart).getAngleForPoint(dX, dY));
        samples.add(sample);

        // Time in milliseconds after which old samples are discarded, keeping at least two
        final int MAX_TIME = 1000;

        int count = samples.size();
        // Drops samples older than one second relative to the newest, but never goes below two, so
        // a direction can still be derived.
        while (count - 2 > 0 && (currentTime - samples.get(0).time) > MAX_TIME)
        {
            samples.remove(0);

            count = samples.size();
        }
    }

    public void computeAngleOffset(final float x, final float y)
    {
        angleOffset = ((ChartView)chart).getAngleForPoint(x, y) - ((ChartView)chart).getRawRotationAngle();
    }

    public void stopDeceleration()
    {
        angularVelocity = 0.f;
    }

    public void rotateToTouch(float x, float y)
    {
        ((ChartView)chart).setRotationAngle(((ChartView)chart).getAngleForPoint(x, y) - angleOffset);
    }

    @Override
    public void onLongPress(MotionEvent me)
    {
        gesture = ChartTouchListener.ChartGesture.LONG_PRESS;

        ((ChartView)chart).getOnChartGestureListener();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        gesture = ChartTouchListener.ChartGesture.SINGLE_TAP;

        ((ChartView)chart).getOnChartGestureListener();

        if (!((ChartView)chart).isHighlightPerTapEnabled())
        {
            return false;
        }

        performHighlight(((ChartView)chart).getHighlightByTouchPoint(e.getX(), e.getY()), e);

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Taps and long presses are handled first. When the detector consumes the event, no
        // rotation handling runs.
        if (gestureDetector.onTouchEvent(event))
        {
            return true;
        }

        if (((ChartView)chart).isRotationEnabled())
        {

            final float x = event.getX();
            final float y = event.getY();

            // touch mode 0: none, 6: rotating
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:

                    startGesture(event);
                    clearSamples();

                    stopDeceleration(); // If we are currently animating (deceleration drag / tap)
                    // and the user touches the chart again, stop the animation!

                    if (((ChartView)chart).isDragDecelerationEnabled())
                    {
                        // Sampling on touch-down makes the velocity window start at the initial
                        // finger position.
                        addSample(x, y);
                    }

                    computeAngleOffset(x, y);

                    touchStart.x = x;
                    touchStart.y = y;

                    break;

                case MotionEvent.ACTION_MOVE:

                    if (((ChartView)chart).isDragDecelerationEnabled())
                    {
                        addSample(x, y);
                    }

                    // Rotation begins only after the finger has moved 8 dp. The move that crosses
                    // the threshold switches mode but does not rotate yet.
                    if (touchMode == 0 && distance(x, touchStart.x, y, touchStart.y) > Utils.dpToPx(8f))
                    {
                        // Start rotating once the finger has moved far enough
                        gesture = ChartTouchListener.ChartGesture.ROTATE;
                        touchMode = 6;

                        // disable scroll as we are in a rotation
                        ((ChartView)chart).disableScroll();
                    }
                    else if (touchMode == 6)
                    {
                        rotateToTouch(x, y);
                        ((ChartView)chart).invalidate();
                    }

                    updateGesture(event);

                    break;

                case MotionEvent.ACTION_UP:

                    if (((ChartView)chart).isDragDecelerationEnabled())
                    {
                        // Any running fling is stopped, then the release point is added so the
                        // velocity includes the final movement.
                        stopDeceleration();
                        addSample(x, y);

                        angularVelocity = calculateVelocity();
                        if (angularVelocity != 0.0f)
                        {
                            // Set here so the first decelerate() interval is measured from the
                            // release.
                            lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
                            Utils.postInvalidateOnAnimation(chart);
                        }
                    }

                    ((ChartView)chart).enableScroll();

                    touchMode = 0;

                    updateGesture(event);

                    break;
            }
        }

        // Always true, so this view keeps receiving the rest of the event stream even when
        // rotation is disabled.
        return true;
    }

    /**
     * Fields are mutable on purpose: calculateVelocity adds 360 to the angle in place.
     */
    public class AngleSample
    {

        public long time;
        public float angle;

        public AngleSample(long time, float angle)
        {
            this.time = time;
            this.angle = angle;
        }
    }

}
