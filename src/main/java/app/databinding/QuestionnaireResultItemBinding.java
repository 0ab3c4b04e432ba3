/*
 * Holds the goal, header and text views of one questionnaire result item inside a
 * ConstraintLayout. It has no inflate or getRoot method. QuestionnaireResultComponentBinding calls
 * bind once on each of its five item views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;

public final class QuestionnaireResultItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView goal;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView text;

  public QuestionnaireResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView goal, @NonNull TextView header, @NonNull TextView text) {
    this.rootView = rootView;
    this.goal = goal;
    this.header = header;
    this.text = text;
  }

  /**
   * The lookups run in the order goal, header, text, and the first missing one is reported. The
   * root is cast to ConstraintLayout only after all three are found, so a wrong root type surfaces
   * as a ClassCastException.
   */
  @NonNull
  public static QuestionnaireResultItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.goal;
      TextView goal = ViewBindings.findChildViewById(rootView, id);
      if (goal == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new QuestionnaireResultItemBinding((ConstraintLayout) rootView, goal, header, text);
    }
    // id still holds the id that failed, so the message ends in id/goal, id/header or id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
