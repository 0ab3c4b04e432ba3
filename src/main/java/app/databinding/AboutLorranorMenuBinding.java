/*
 * Binds the views of the fragment_about_lorranor_menu layout to typed fields, so callers use
 * fields instead of id lookups. inflate builds the view tree and hands its root to bind, which
 * finds the six text views under that root and checks each one before passing them to the
 * constructor. bind can also be called alone on a tree that was inflated elsewhere. The scrollView
 * and rootView fields hold one object: the root cast to ScrollView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;

/**
 * Holds the views of fragment_about_lorranor_menu. Every field is set once in the constructor and
 * is non-null once bind returns.
 */
public final class AboutLorranorMenuBinding {
  @NonNull
  public final TextView commonTherapiesText;

  @NonNull
  public final TextView howCommonIsLorranorText;

  @NonNull
  public final TextView howToLiveWithLorranorText;

  /**
   * The root of the bound tree, which getRoot returns; scrollView refers to this same instance.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView whatCanIDoText;

  @NonNull
  public final TextView whatCausesLorranorText;

  @NonNull
  public final TextView whatIsLorranorText;

  public AboutLorranorMenuBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull TextView commonTherapiesText, @NonNull TextView howCommonIsLorranorText,
      @NonNull TextView howToLiveWithLorranorText, @NonNull TextView whatCanIDoText,
      @NonNull TextView whatCausesLorranorText, @NonNull TextView whatIsLorranorText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.commonTherapiesText = commonTherapiesText;
    this.howCommonIsLorranorText = howCommonIsLorranorText;
    this.howToLiveWithLorranorText = howToLiveWithLorranorText;
    this.whatCanIDoText = whatCanIDoText;
    this.whatCausesLorranorText = whatCausesLorranorText;
    this.whatIsLorranorText = whatIsLorranorText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutLorranorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent only to build the root's
    // layout params, so the layout's own sizes apply; attaching happens below, and only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_about_lorranor_menu, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutLorranorMenuBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is the scroll view, so it needs no lookup; a root of another type fails
      // here with a ClassCastException before any child is checked.
      ScrollView scrollView = (ScrollView) rootView;

      // Lookups run in this order, so when several views are missing the error names the earliest
      // one; for example, with both tv_what_can_i_do and tv_what_is_lorranor absent, the message
      // names tv_what_can_i_do.
      id = R.id.tv_common_therapies;
      TextView commonTherapiesText = ViewBindings.findChildViewById(rootView, id);
      if (commonTherapiesText == null) {
        break missingId;
      }

      id = R.id.tv_how_common_is_lorranor;
      TextView howCommonIsLorranorText = ViewBindings.findChildViewById(rootView, id);
      if (howCommonIsLorranorText == null) {
        break missingId;
      }

      id = R.id.tv_how_to_live_with_lorranor;
      TextView howToLiveWithLorranorText = ViewBindings.findChildViewById(rootView, id);
      if (howToLiveWithLorranorText == null) {
        break missingId;
      }

      id = R.id.tv_what_can_i_do;
      TextView whatCanIDoText = ViewBindings.findChildViewById(rootView, id);
      if (whatCanIDoText == null) {
        break missingId;
      }

      id = R.id.tv_what_causes_lorranor;
      TextView whatCausesLorranorText = ViewBindings.findChildViewById(rootView, id);
      if (whatCausesLorranorText == null) {
        break missingId;
      }

      id = R.id.tv_what_is_lorranor;
      TextView whatIsLorranorText = ViewBindings.findChildViewById(rootView, id);
      if (whatIsLorranorText == null) {
        break missingId;
      }

      return new AboutLorranorMenuBinding((ScrollView) rootView, scrollView, commonTherapiesText,
          howCommonIsLorranorText, howToLiveWithLorranorText, whatCanIDoText,
          whatCausesLorranorText, whatIsLorranorText);
    }
    // Reached only through a break, so id still holds the id that failed; getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
