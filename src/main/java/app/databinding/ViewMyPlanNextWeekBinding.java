/*
 * Exposes view_my_plan_next_week: a LinearLayout root, also published as containerView, with a
 * loadingCard FrameLayout and a ProgressBar beneath it. inflate builds the tree and passes it to
 * bind. bind casts the root, resolves loadingCard then progressBar, and throws naming the first
 * missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class ViewMyPlanNextWeekBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final FrameLayout loadingCard;

  @NonNull
  public final ProgressBar progressBar;

  public ViewMyPlanNextWeekBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerView, @NonNull FrameLayout loadingCard,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.loadingCard = loadingCard;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyPlanNextWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_my_plan_next_week, parent, false);
    // Attaching here, after inflation, adds the root as parent's last child, so parent must be
    // non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyPlanNextWeekBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The cast happens before either lookup, so a root of another type throws ClassCastException
      // even if both children exist.
      LinearLayout containerView = (LinearLayout) rootView;

      id = R.id.loadingCard;
      FrameLayout loadingCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingCard == null) {
        break missingId;
      }

      // If loadingCard is present but progressBar is not, the exception names progressBar; if both
      // are absent, it names loadingCard.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ViewMyPlanNextWeekBinding((LinearLayout) rootView, containerView, loadingCard,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
