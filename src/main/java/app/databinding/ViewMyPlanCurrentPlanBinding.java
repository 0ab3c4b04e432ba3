/*
 * Binds view_my_plan_current_plan, whose root is a ScrollView, to its container LinearLayout and
 * loadingCard FrameLayout. inflate builds the tree and delegates to bind, which looks up container
 * and then loadingCard. It returns a binding only when both exist and otherwise throws with the
 * name of the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class ViewMyPlanCurrentPlanBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout loadingCard;

  public ViewMyPlanCurrentPlanBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout loadingCard) {
    this.rootView = rootView;
    this.container = container;
    this.loadingCard = loadingCard;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyPlanCurrentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_my_plan_current_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyPlanCurrentPlanBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.container;
      // If both children are missing, only container is reported, since it is checked first.
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loadingCard;
      FrameLayout loadingCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingCard == null) {
        break missingId;
      }

      // The ScrollView cast comes after both lookups, so a wrong root type surfaces only once the
      // children are known to be present.
      return new ViewMyPlanCurrentPlanBinding((ScrollView) rootView, container, loadingCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
