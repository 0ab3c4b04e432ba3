/*
 * Binds view_my_plan_landing_page, a ConstraintLayout root, to its header, body text and terms
 * TextViews, an AppCompatCheckBox and a Button. inflate builds the layout and hands the tree to
 * bind. bind resolves the five children in order and either returns the binding or throws with the
 * resource name of the first child not found. Callers reach the root through the rootView field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class ViewMyPlanLandingPageBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final Button letsGoButton;

  @NonNull
  public final AppCompatCheckBox termCheckbox;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView text;

  public ViewMyPlanLandingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header, @NonNull Button letsGoButton,
      @NonNull AppCompatCheckBox termCheckbox, @NonNull TextView termsText,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.header = header;
    this.letsGoButton = letsGoButton;
    this.termCheckbox = termCheckbox;
    this.termsText = termsText;
    this.text = text;
  }

  @NonNull
  public static ViewMyPlanLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the ConstraintLayout root that bind
    // expects, not parent.
    View root = inflater.inflate(R.layout.view_my_plan_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyPlanLandingPageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // header is checked first: if it is absent, nothing else is looked up and the message names
      // header.
      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.letsGoButton;
      Button letsGoButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (letsGoButton == null) {
        break missingId;
      }

      id = R.id.termCheckbox;
      AppCompatCheckBox termCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (termCheckbox == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // text is checked last, so it is reported only when the four views before it were all found.
      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed.
      return new ViewMyPlanLandingPageBinding((ConstraintLayout) rootView, header, letsGoButton,
          termCheckbox, termsText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
