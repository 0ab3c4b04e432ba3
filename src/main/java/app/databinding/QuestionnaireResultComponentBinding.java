/*
 * Binds a questionnaire result panel made of five result items: breathing, imagery, learning,
 * meditation and sound therapy. bind finds each item by id under the root and passes it to
 * QuestionnaireResultItemBinding.bind. As a result, each field is a nested binding with its own
 * goal, header and text views, not a raw view. The items are bound one at a time in field order,
 * and any failure stops the whole construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;

public final class QuestionnaireResultComponentBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested holder whose rootView is the child found under R.id.breathing.
   */
  @NonNull
  public final QuestionnaireResultItemBinding breathing;

  @NonNull
  public final QuestionnaireResultItemBinding imagery;

  @NonNull
  public final QuestionnaireResultItemBinding learning;

  @NonNull
  public final QuestionnaireResultItemBinding meditation;

  @NonNull
  public final QuestionnaireResultItemBinding soundTherapy;

  public QuestionnaireResultComponentBinding(@NonNull LinearLayout rootView,
      @NonNull QuestionnaireResultItemBinding breathing,
      @NonNull QuestionnaireResultItemBinding imagery,
      @NonNull QuestionnaireResultItemBinding learning,
      @NonNull QuestionnaireResultItemBinding meditation,
      @NonNull QuestionnaireResultItemBinding soundTherapy) {
    this.rootView = rootView;
    this.breathing = breathing;
    this.imagery = imagery;
    this.learning = learning;
    this.meditation = meditation;
    this.soundTherapy = soundTherapy;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireResultComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.widget_questionnaire_result_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireResultComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.breathing;
      // The item is looked up as a plain View because the item's own bind does the typed lookups.
      View breathing = ViewBindings.findChildViewById(rootView, id);
      if (breathing == null) {
        break missingId;
      }
      // The nested bind searches only inside this item, which is why all five items can reuse the
      // ids goal, header and text. If the item lacks one of them, that call throws, and the
      // message names the inner id (for example id/goal) rather than id/breathing.
      QuestionnaireResultItemBinding binding_breathing = QuestionnaireResultItemBinding.bind(breathing);

      id = R.id.imagery;
      View imagery = ViewBindings.findChildViewById(rootView, id);
      if (imagery == null) {
        break missingId;
      }
      QuestionnaireResultItemBinding binding_imagery = QuestionnaireResultItemBinding.bind(imagery);

      id = R.id.learning;
      View learning = ViewBindings.findChildViewById(rootView, id);
      if (learning == null) {
        break missingId;
      }
      QuestionnaireResultItemBinding binding_learning = QuestionnaireResultItemBinding.bind(learning);

      id = R.id.meditation;
      View meditation = ViewBindings.findChildViewById(rootView, id);
      if (meditation == null) {
        break missingId;
      }
      QuestionnaireResultItemBinding binding_meditation = QuestionnaireResultItemBinding.bind(meditation);

      id = R.id.soundTherapy;
      View soundTherapy = ViewBindings.findChildViewById(rootView, id);
      if (soundTherapy == null) {
        break missingId;
      }
      QuestionnaireResultItemBinding binding_soundTherapy = QuestionnaireResultItemBinding.bind(soundTherapy);

      // The root is cast only after all five items are bound, so a root that is not a LinearLayout
      // fails last, with ClassCastException.
      return new QuestionnaireResultComponentBinding((LinearLayout) rootView, binding_breathing,
          binding_imagery, binding_learning, binding_meditation, binding_soundTherapy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
