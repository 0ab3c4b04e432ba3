/*
 * Binds the views of widget_my_plan_usage_element, a layout whose children are inflated straight
 * into a parent the caller supplies rather than under a root of their own. inflate adds those
 * children to parent and then binds against parent, so rootView is that parent and the class has
 * no getRoot. bind finds eight children by id and throws a NullPointerException naming the first
 * missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.ProgressCircle;

public final class MyPlanUsageElementBinding {
  @NonNull
  public final TextView goalLabelText;

  @NonNull
  public final TextView goalText;

  @NonNull
  public final Barrier guidelineBarrier;

  @NonNull
  public final TextView myPlanUsageElementTitleText;

  @NonNull
  public final ImageView progressCheckmarkImage;

  @NonNull
  public final ProgressCircle progressCircle;

  /**
   * The view the children were found under; when built through inflate, it is the parent passed
   * in, not a view created from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView usageLabelText;

  @NonNull
  public final TextView usageText;

  /**
   * The parameter order matches the order of bind's lookups, which differs from the field order:
   * goalText comes before goalLabelText, and usageText before usageLabelText.
   */
  public MyPlanUsageElementBinding(@NonNull View rootView, @NonNull TextView goalText,
      @NonNull TextView goalLabelText, @NonNull Barrier guidelineBarrier,
      @NonNull TextView myPlanUsageElementTitleText, @NonNull ImageView progressCheckmarkImage,
      @NonNull ProgressCircle progressCircle, @NonNull TextView usageText,
      @NonNull TextView usageLabelText) {
    this.rootView = rootView;
    this.goalText = goalText;
    this.goalLabelText = goalLabelText;
    this.guidelineBarrier = guidelineBarrier;
    this.myPlanUsageElementTitleText = myPlanUsageElementTitleText;
    this.progressCheckmarkImage = progressCheckmarkImage;
    this.progressCircle = progressCircle;
    this.usageText = usageText;
    this.usageLabelText = usageLabelText;
  }

  /**
   * This form has no attachToParent flag and always attaches, because the layout's views are added
   * directly to parent.
   */
  @NonNull
  public static MyPlanUsageElementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check fails with the message "parent" before the inflater is used, even though the
    // parameter is annotated NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so the
    // result is dropped. bind then searches parent, which may also contain views that were there
    // before.
    inflater.inflate(R.layout.widget_my_plan_usage_element, parent);
    return bind(parent);
  }

  @NonNull
  public static MyPlanUsageElementBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.goal;
      TextView goalText = ViewBindings.findChildViewById(rootView, id);
      if (goalText == null) {
        break missingId;
      }

      id = R.id.goalLabel;
      TextView goalLabelText = ViewBindings.findChildViewById(rootView, id);
      if (goalLabelText == null) {
        break missingId;
      }

      // The id is guideline, but the view is a ConstraintLayout Barrier; the cast on assignment
      // requires that type.
      id = R.id.guideline;
      Barrier guidelineBarrier = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBarrier == null) {
        break missingId;
      }

      id = R.id.myPlanUsageElementTitle;
      TextView myPlanUsageElementTitleText = ViewBindings.findChildViewById(rootView, id);
      if (myPlanUsageElementTitleText == null) {
        break missingId;
      }

      id = R.id.progressCheckmark;
      ImageView progressCheckmarkImage = ViewBindings.findChildViewById(rootView, id);
      if (progressCheckmarkImage == null) {
        break missingId;
      }

      id = R.id.progressCircle;
      // A view of any class other than ProgressCircle under this id throws a ClassCastException
      // here, not the missing-view error.
      ProgressCircle progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.usage;
      TextView usageText = ViewBindings.findChildViewById(rootView, id);
      if (usageText == null) {
        break missingId;
      }

      id = R.id.usageLabel;
      TextView usageLabelText = ViewBindings.findChildViewById(rootView, id);
      if (usageLabelText == null) {
        break missingId;
      }

      return new MyPlanUsageElementBinding(rootView, goalText, goalLabelText, guidelineBarrier,
          myPlanUsageElementTitleText, progressCheckmarkImage, progressCircle, usageText,
          usageLabelText);
    }
    // id holds the lookup that broke out; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
