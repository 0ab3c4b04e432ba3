/*
 * Binds the views of fragment_relax_navigation_menu: four text views under a ScrollView root.
 * inflate builds the tree, adds it to parent on request and passes the root to bind. bind casts
 * the root first, then looks up each text view in turn and throws a NullPointerException naming
 * the first id it can't find. scrollView and rootView end up as the same object.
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

public final class RelaxNavigationMenuBinding {
  @NonNull
  public final TextView deepBreathingText;

  @NonNull
  public final TextView guidedMeditationText;

  @NonNull
  public final TextView imageryText;

  @NonNull
  public final TextView pleasantActivitiesText;

  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  public RelaxNavigationMenuBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull TextView deepBreathingText, @NonNull TextView guidedMeditationText,
      @NonNull TextView imageryText, @NonNull TextView pleasantActivitiesText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.deepBreathingText = deepBreathingText;
    this.guidedMeditationText = guidedMeditationText;
    this.imageryText = imageryText;
    this.pleasantActivitiesText = pleasantActivitiesText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RelaxNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps parent's layout params for the root without adding
    // it; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_relax_navigation_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelaxNavigationMenuBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is the scroll view, so no id lookup is needed; a root of another type fails here
      // before any child is checked.
      ScrollView scrollView = (ScrollView) rootView;

      // Lookups run in this order, so if both tv_imagery and tv_pleasant_activities are absent,
      // the message names tv_imagery.
      id = R.id.tv_deep_breathing;
      TextView deepBreathingText = ViewBindings.findChildViewById(rootView, id);
      if (deepBreathingText == null) {
        break missingId;
      }

      id = R.id.tv_guided_meditation;
      TextView guidedMeditationText = ViewBindings.findChildViewById(rootView, id);
      if (guidedMeditationText == null) {
        break missingId;
      }

      id = R.id.tv_imagery;
      TextView imageryText = ViewBindings.findChildViewById(rootView, id);
      if (imageryText == null) {
        break missingId;
      }

      id = R.id.tv_pleasant_activities;
      TextView pleasantActivitiesText = ViewBindings.findChildViewById(rootView, id);
      if (pleasantActivitiesText == null) {
        break missingId;
      }

      return new RelaxNavigationMenuBinding((ScrollView) rootView, scrollView, deepBreathingText,
          guidedMeditationText, imageryText, pleasantActivitiesText);
    }
    // Reached only by a break; id still holds the failed id, and getResourceName turns it into the
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
