/*
 * Binds the views of widget_questionnaire_question_component, a FrameLayout for choices and a
 * question TextView under a ConstraintLayout root. inflate optionally attaches the root to parent
 * and always passes it to bind. bind checks choices first, then questionText, and throws a
 * NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;

public final class QuestionnaireQuestionBinding {
  @NonNull
  public final FrameLayout choicesLayout;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView questionText;

  public QuestionnaireQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout choicesLayout, @NonNull TextView questionText) {
    this.rootView = rootView;
    this.choicesLayout = choicesLayout;
    this.questionText = questionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; when attachToParent is true, it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.widget_questionnaire_question_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireQuestionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.choices;
      FrameLayout choicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (choicesLayout == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of the wrong type gives a
      // ClassCastException rather than the missing-view message.
      return new QuestionnaireQuestionBinding((ConstraintLayout) rootView, choicesLayout,
          questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
