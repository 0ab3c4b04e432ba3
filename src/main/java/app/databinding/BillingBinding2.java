/*
 * Binds the views of the fragment_billing layout to typed fields under a ConstraintLayout root.
 * inflate inflates the layout without attaching it, adds it to the parent when asked, and hands
 * the root to bind. bind resolves twenty-one child views by id in a fixed order and throws a
 * NullPointerException naming the first id it can't find. Two fields, rootView and contentLayout,
 * refer to the root itself. The other fields are children found under it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;

public final class BillingBinding2 {
  @NonNull
  public final ImageView allPlanImage;

  @NonNull
  public final TextView allPlansText;

  /**
   * A CardView under the id annuallyButton. annuallyButtonLayout is a separate LinearLayout found
   * under annuallyButton1.
   */
  @NonNull
  public final CardView annuallyButton;

  @NonNull
  public final LinearLayout annuallyButtonLayout;

  @NonNull
  public final TextView annuallyButtonPriceText;

  @NonNull
  public final TextView annuallyPriceText;

  @NonNull
  public final ImageButton cancelButton;

  /**
   * The same object as rootView, taken from the root cast in bind rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView identifyImage;

  @NonNull
  public final TextView identifyText;

  @NonNull
  public final CardView monthlyButton;

  @NonNull
  public final TextView monthlyButtonPriceText;

  @NonNull
  public final TextView monthlyPriceText;

  @NonNull
  public final ImageView receiveImage;

  @NonNull
  public final TextView receiveText;

  /**
   * A ConstraintLayout child found under the id relativeLayout; unlike contentLayout, it is not
   * the root.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView termsExplanationText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final ImageView trackImage;

  @NonNull
  public final TextView trackText;

  /**
   * A Guideline is itself a view in the tree, so it is looked up and null-checked like the visible
   * children.
   */
  @NonNull
  public final Guideline verticalCenterGuideline;

  /**
   * The parameters follow the order in which bind passes them, not the field order: headerText
   * comes after cancelButton, and contentLayout after identifyText. Many parameters share the type
   * TextView or ImageView, so a swapped argument still compiles and binds the wrong view.
   */
  public BillingBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView allPlanImage,
      @NonNull TextView allPlansText, @NonNull CardView annuallyButton,
      @NonNull LinearLayout annuallyButtonLayout, @NonNull TextView annuallyButtonPriceText,
      @NonNull TextView annuallyPriceText, @NonNull ImageButton cancelButton,
      @NonNull TextView headerText, @NonNull ImageView identifyImage,
      @NonNull TextView identifyText, @NonNull ConstraintLayout contentLayout,
      @NonNull CardView monthlyButton, @NonNull TextView monthlyButtonPriceText,
      @NonNull TextView monthlyPriceText, @NonNull ImageView receiveImage,
      @NonNull TextView receiveText, @NonNull ConstraintLayout relativeLayout,
      @NonNull TextView termsExplanationText, @NonNull TextView termsText,
      @NonNull ImageView trackImage, @NonNull TextView trackText,
      @NonNull Guideline verticalCenterGuideline) {
    this.rootView = rootView;
    this.allPlanImage = allPlanImage;
    this.allPlansText = allPlansText;
    this.annuallyButton = annuallyButton;
    this.annuallyButtonLayout = annuallyButtonLayout;
    this.annuallyButtonPriceText = annuallyButtonPriceText;
    this.annuallyPriceText = annuallyPriceText;
    this.cancelButton = cancelButton;
    this.headerText = headerText;
    this.identifyImage = identifyImage;
    this.identifyText = identifyText;
    this.contentLayout = contentLayout;
    this.monthlyButton = monthlyButton;
    this.monthlyButtonPriceText = monthlyButtonPriceText;
    this.monthlyPriceText = monthlyPriceText;
    this.receiveImage = receiveImage;
    this.receiveText = receiveText;
    this.relativeLayout = relativeLayout;
    this.termsExplanationText = termsExplanationText;
    this.termsText = termsText;
    this.trackImage = trackImage;
    this.trackText = trackText;
    this.verticalCenterGuideline = verticalCenterGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params for the root; adding it to
    // parent is left to the check below.
    View root = inflater.inflate(R.layout.fragment_billing, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingBinding2 bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run alphabetically by id with contentLayout inserted mid-way, so when several ids
      // are missing the message names whichever comes first here; for example, with both header
      // and trackTv absent, it names header.
      id = R.id.allPlanIv;
      ImageView allPlanImage = ViewBindings.findChildViewById(rootView, id);
      if (allPlanImage == null) {
        break missingId;
      }

      id = R.id.allPlansTv;
      TextView allPlansText = ViewBindings.findChildViewById(rootView, id);
      if (allPlansText == null) {
        break missingId;
      }

      id = R.id.annuallyButton;
      CardView annuallyButton = ViewBindings.findChildViewById(rootView, id);
      if (annuallyButton == null) {
        break missingId;
      }

      id = R.id.annuallyButton1;
      LinearLayout annuallyButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (annuallyButtonLayout == null) {
        break missingId;
      }

      id = R.id.annuallyButtonPrice;
      TextView annuallyButtonPriceText = ViewBindings.findChildViewById(rootView, id);
      if (annuallyButtonPriceText == null) {
        break missingId;
      }

      id = R.id.annuallyPriceText;
      TextView annuallyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (annuallyPriceText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.identifyIv;
      ImageView identifyImage = ViewBindings.findChildViewById(rootView, id);
      if (identifyImage == null) {
        break missingId;
      }

      id = R.id.identifyTv;
      TextView identifyText = ViewBindings.findChildViewById(rootView, id);
      if (identifyText == null) {
        break missingId;
      }

      // The root is cast here, after ten child lookups, so a missing earlier child is reported
      // before a wrong root type; the cast yields the same object that is passed as rootView
      // below.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.monthlyButton;
      CardView monthlyButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyButton == null) {
        break missingId;
      }

      id = R.id.monthlyButtonPrice;
      TextView monthlyButtonPriceText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyButtonPriceText == null) {
        break missingId;
      }

      id = R.id.monthlyPriceText;
      TextView monthlyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceText == null) {
        break missingId;
      }

      id = R.id.receiveIv;
      ImageView receiveImage = ViewBindings.findChildViewById(rootView, id);
      if (receiveImage == null) {
        break missingId;
      }

      id = R.id.receiveTv;
      TextView receiveText = ViewBindings.findChildViewById(rootView, id);
      if (receiveText == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.termsExplanation;
      TextView termsExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (termsExplanationText == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.trackIv;
      ImageView trackImage = ViewBindings.findChildViewById(rootView, id);
      if (trackImage == null) {
        break missingId;
      }

      id = R.id.trackTv;
      TextView trackText = ViewBindings.findChildViewById(rootView, id);
      if (trackText == null) {
        break missingId;
      }

      id = R.id.verticalCenterGuideline;
      Guideline verticalCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenterGuideline == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so the first argument and contentLayout are
      // the same instance.
      return new BillingBinding2((ConstraintLayout) rootView, allPlanImage, allPlansText,
          annuallyButton, annuallyButtonLayout, annuallyButtonPriceText, annuallyPriceText,
          cancelButton, headerText, identifyImage, identifyText, contentLayout, monthlyButton,
          monthlyButtonPriceText, monthlyPriceText, receiveImage, receiveText, relativeLayout,
          termsExplanationText, termsText, trackImage, trackText, verticalCenterGuideline);
    }
    // Reached only by a break; id holds the failed lookup, and getResourceName gives its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
