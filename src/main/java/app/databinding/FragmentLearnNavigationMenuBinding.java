/*
 * Binds fragment_learn_navigation_menu, a ScrollView root holding six TextViews, into one object.
 * bind first treats the root itself as the scrollView field, then resolves the six text views in
 * order, stopping at the first that is missing. inflate produces the tree and delegates to bind;
 * bind may also be used on a tree inflated elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLearnNavigationMenuBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Same object as rootView; bind fills both from the single cast of the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView additionalReferences;

  @NonNull
  public final TextView betterSleep;

  @NonNull
  public final TextView changingThoughts;

  /**
   * Holds the view found under R.id.tv_hearing_test. The field name and the ID differ, so code
   * that uses this field is working with that view.
   */
  @NonNull
  public final TextView dallaLin;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final TextView whatIsLorranor;

  public FragmentLearnNavigationMenuBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView scrollView, @NonNull TextView additionalReferences,
      @NonNull TextView betterSleep, @NonNull TextView changingThoughts,
      @NonNull TextView dallaLin, @NonNull TextView introduction,
      @NonNull TextView whatIsLorranor) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.additionalReferences = additionalReferences;
    this.betterSleep = betterSleep;
    this.changingThoughts = changingThoughts;
    this.dallaLin = dallaLin;
    this.introduction = introduction;
    this.whatIsLorranor = whatIsLorranor;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_learn_navigation_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnNavigationMenuBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ScrollView fails with
      // ClassCastException even when all six children exist.
      ScrollView scrollView = (ScrollView) rootView;

      // With all children present, the constructor receives the root twice, once as rootView and
      // once as scrollView. With tv_better_sleep missing, for example, id is R.id.tv_better_sleep
      // at the break and the message names it.
      id = R.id.tv_additional_references;
      TextView additionalReferences = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (additionalReferences == null) {
        break missingId;
      }

      id = R.id.tv_better_sleep;
      TextView betterSleep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (betterSleep == null) {
        break missingId;
      }

      id = R.id.tv_changing_thoughts;
      TextView changingThoughts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changingThoughts == null) {
        break missingId;
      }

      id = R.id.tv_hearing_test;
      TextView dallaLin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dallaLin == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView introduction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.tv_what_is_lorranor;
      TextView whatIsLorranor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (whatIsLorranor == null) {
        break missingId;
      }

      return new FragmentLearnNavigationMenuBinding((ScrollView) rootView, scrollView,
          additionalReferences, betterSleep, changingThoughts, dallaLin, introduction,
          whatIsLorranor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
