/*
 * Binds the soothing-sounds questionnaire widget. It has three parallel groups (environment, music
 * and therapeutic), each a LinearLayout with a title TextView and a ToggleButton. inflate builds
 * R.layout.widget_questionnaire_soothing_sounds_component, and bind resolves the nine ids in group
 * order, returning a holder with every view. A missing id throws a NullPointerException that names
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;

public final class SoothingSoundsComponentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout environment;

  @NonNull
  public final TextView environmentTitle;

  @NonNull
  public final ToggleButton environmentalToggle;

  @NonNull
  public final LinearLayout music;

  @NonNull
  public final TextView musicTitle;

  @NonNull
  public final ToggleButton musicToggle;

  @NonNull
  public final LinearLayout therapeutic;

  @NonNull
  public final TextView therapeuticTitle;

  @NonNull
  public final ToggleButton therapeuticToggle;

  public SoothingSoundsComponentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout environment, @NonNull TextView environmentTitle,
      @NonNull ToggleButton environmentalToggle, @NonNull LinearLayout music,
      @NonNull TextView musicTitle, @NonNull ToggleButton musicToggle,
      @NonNull LinearLayout therapeutic, @NonNull TextView therapeuticTitle,
      @NonNull ToggleButton therapeuticToggle) {
    this.rootView = rootView;
    this.environment = environment;
    this.environmentTitle = environmentTitle;
    this.environmentalToggle = environmentalToggle;
    this.music = music;
    this.musicTitle = musicTitle;
    this.musicToggle = musicToggle;
    this.therapeutic = therapeutic;
    this.therapeuticTitle = therapeuticTitle;
    this.therapeuticToggle = therapeuticToggle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoothingSoundsComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and addView attaches when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_questionnaire_soothing_sounds_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoothingSoundsComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.environment;
      // All nine ids are searched from the root. A title or toggle is therefore accepted wherever
      // it sits below the root, not only inside its own group.
      LinearLayout environment = ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      id = R.id.environmentTitle;
      TextView environmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (environmentTitle == null) {
        break missingId;
      }

      id = R.id.environmentalToggle;
      // The same id name appears in SoundscapeEditBinding, where it is bound as a RadioButton.
      // Each binding casts to the type used in its own layout, so this lookup needs a
      // ToggleButton.
      ToggleButton environmentalToggle = ViewBindings.findChildViewById(rootView, id);
      if (environmentalToggle == null) {
        break missingId;
      }

      id = R.id.music;
      LinearLayout music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = R.id.musicTitle;
      TextView musicTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle == null) {
        break missingId;
      }

      id = R.id.musicToggle;
      ToggleButton musicToggle = ViewBindings.findChildViewById(rootView, id);
      if (musicToggle == null) {
        break missingId;
      }

      id = R.id.therapeutic;
      LinearLayout therapeutic = ViewBindings.findChildViewById(rootView, id);
      if (therapeutic == null) {
        break missingId;
      }

      id = R.id.therapeuticTitle;
      TextView therapeuticTitle = ViewBindings.findChildViewById(rootView, id);
      if (therapeuticTitle == null) {
        break missingId;
      }

      id = R.id.therapeuticToggle;
      ToggleButton therapeuticToggle = ViewBindings.findChildViewById(rootView, id);
      if (therapeuticToggle == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a LinearLayout
      // fails last, with ClassCastException.
      return new SoothingSoundsComponentBinding((LinearLayout) rootView, environment,
          environmentTitle, environmentalToggle, music, musicTitle, musicToggle, therapeutic,
          therapeuticTitle, therapeuticToggle);
    }
    // id still holds the failing id. For example, if musicToggle is absent, the message ends in
    // id/musicToggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
