/*
 * Binds the activity_my_plan_info layout, rooted in a CardView, to eight required child views: a
 * header and five title TextViews, a cancel ImageButton and a LinearLayout named content. bind
 * checks the children one after another in a fixed order. It returns a binding only when all eight
 * are present; otherwise it throws a NullPointerException carrying the name of the first one it
 * could not find. Both inflate methods create the tree from the layout and then go through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMyPlanInfoBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView breathingTitle;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView imageryTitle;

  @NonNull
  public final TextView learningTitle;

  @NonNull
  public final TextView meditationTitle;

  @NonNull
  public final TextView soundTitle;

  public ActivityMyPlanInfoBinding(@NonNull CardView rootView,
      @NonNull TextView breathingTitle, @NonNull ImageButton cancelButton,
      @NonNull LinearLayout content, @NonNull TextView header, @NonNull TextView imageryTitle,
      @NonNull TextView learningTitle, @NonNull TextView meditationTitle,
      @NonNull TextView soundTitle) {
    this.rootView = rootView;
    this.breathingTitle = breathingTitle;
    this.cancelButton = cancelButton;
    this.content = content;
    this.header = header;
    this.imageryTitle = imageryTitle;
    this.learningTitle = learningTitle;
    this.meditationTitle = meditationTitle;
    this.soundTitle = soundTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_plan_info, parent, false);
    // With attachToParent true the view is added at the end of parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPlanInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The checks run breathingTitle, cancelButton, content, header, imageryTitle, learningTitle,
    // meditationTitle, soundTitle. If both header and soundTitle are missing, id still holds
    // R.id.header when the break fires, so only header is reported.
    missingId: {
      id = R.id.breathingTitle;
      TextView breathingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (breathingTitle == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content;
      // The cast to LinearLayout throws ClassCastException if the view found under this ID is of
      // another type, and bind does not catch that.
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageryTitle;
      TextView imageryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageryTitle == null) {
        break missingId;
      }

      id = R.id.learningTitle;
      TextView learningTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (learningTitle == null) {
        break missingId;
      }

      id = R.id.meditationTitle;
      TextView meditationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (meditationTitle == null) {
        break missingId;
      }

      id = R.id.soundTitle;
      TextView soundTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (soundTitle == null) {
        break missingId;
      }

      // Every child passed here has been null-checked above, which is what lets the constructor's
      // parameters all be marked NonNull. The root itself is not checked, only cast.
      return new ActivityMyPlanInfoBinding((CardView) rootView, breathingTitle, cancelButton,
          content, header, imageryTitle, learningTitle, meditationTitle, soundTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
