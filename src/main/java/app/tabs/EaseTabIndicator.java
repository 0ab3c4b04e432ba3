/*
 * Moves a TabLayout's selection indicator between two tab titles, giving each edge its own
 * sine-eased factor so the edges travel at different speeds. d gets the rectangle of each title,
 * chooses which edge gets ease-in and which gets ease-out from the direction of travel, and feeds
 * each edge's start, end and factor to o7.a_2.c. Only the horizontal bounds change.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

public class EaseTabIndicator extends a_2 {
  /**
   * Maps 0 to 1 onto 0 to 1, slow at first: 0.5 gives about 0.293, and easeOutSine gives about
   * 0.707.
   */
  public static float easeInSine(float factor) {
    return (float) (1.0 - Math.cos(factor * Math.PI / 2.0));
  }

  public static float easeOutSine(float factor) {
    return (float) Math.sin(factor * Math.PI / 2.0);
  }

  @Override
  public void d(
      TabLayout tabLayout, View startTitle, View endTitle, float offset, Drawable indicator) {

    RectF rectStart = a_2.a(tabLayout, startTitle);
    RectF rectEnd = a_2.a(tabLayout, endTitle);

    float easeLeft, easeRight;

    // When moving right, the leading right edge gets ease-out and runs ahead, so the indicator
    // stretches and then shrinks. The else branch swaps the curves so the leading left edge runs
    // ahead.
    if (rectStart.left < rectEnd.left) {
      easeLeft = easeInSine(offset);
      easeRight = easeOutSine(offset);
    } else {
      easeLeft = easeOutSine(offset);
      easeRight = easeInSine(offset);
    }

    int lerpLeft = (int) o7.a_2.c((int) rectStart.left, (int) rectEnd.left, easeLeft);
    int lerpRight = (int) o7.a_2.c((int) rectStart.right, (int) rectEnd.right, easeRight);

    indicator.setBounds(lerpLeft, indicator.getBounds().top, lerpRight, indicator.getBounds().bottom);
  }
}
