/*
 * Wraps the fragment_intro layout: a LinearLayout root holding a CirclePageIndicator, a skip
 * Button and a ViewPager. The only entry points are inflate, which requires the caller to say
 * whether to attach to a parent, and bind. Both end with bind resolving the three children by ID
 * and throwing if any is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.widget.CirclePageIndicator;

import androidx.viewbinding.ViewBindings;

public final class FragmentIntroBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CirclePageIndicator circleIndicator;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final ViewPager viewPager;

  public FragmentIntroBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePageIndicator circleIndicator, @NonNull Button skipButton,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.skipButton = skipButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root from parent's
    // layout params without adding it. If parent is null, the root is built without such params.
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The IDs here mix styles, circle_indicator and view_pager beside skipButton. The R
      // constants must match the layout's IDs exactly, or the lookup returns null and bind throws.
      id = R.id.circle_indicator;
      CirclePageIndicator circleIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentIntroBinding((LinearLayout) rootView, circleIndicator, skipButton,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
