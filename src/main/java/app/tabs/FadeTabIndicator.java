/*
 * Rather than sliding, the indicator sits on the start title while offset is below 0.5 and on the
 * end title from 0.5 on. Its alpha comes from o7.a_2.b applied to each half, and that factor is
 * scaled by 255 and truncated, so 0.5 becomes 127.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

public class FadeTabIndicator extends a_2 {
  @Override
  public void d(
      TabLayout tabLayout, View startTitle, View endTitle, float offset, Drawable indicator) {
    RectF positionShort = a_2.a(tabLayout, offset < 0.5f ? startTitle : endTitle);
    float alphaF = offset < 0.5f ? o7.a_2.b(1, 0, 0, 0.5f, offset) : o7.a_2.b(0, 1, 0.5f, 1, offset);

    indicator.setBounds((int) positionShort.left, indicator.getBounds().top, (int) positionShort.right, indicator.getBounds().bottom);
    indicator.setAlpha((int) (alphaF * 255));
  }
}
