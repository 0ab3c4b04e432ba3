/*
 * Binds the soundscape editor screen. It holds cancel and save image buttons, a name field, three
 * radio buttons and a radio group, five VolumeSeekBar sliders, a sounds RecyclerView, and two
 * LinearLayouts named topPanel and volumeGroup. inflate builds R.layout.fragment_soundscape_edit,
 * and bind fetches fifteen child ids in a fixed order, casting the root to LinearLayout last.
 * Callers read the views through the final fields. A missing id throws a NullPointerException that
 * names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.editsoundscapes.VolumeSeekBar;

public final class SoundscapeEditBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final EditText editSoundscapeName;

  /**
   * The radio buttons are bound separately from radioGroup, and the lookup does not check that
   * they sit inside it.
   */
  @NonNull
  public final RadioButton environmentalToggle;

  @NonNull
  public final RadioButton musicToggle;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageButton save;

  /**
   * The fields slider1 through slider5 come from the ids slider_1 through slider_5, which are
   * looked up in that order.
   */
  @NonNull
  public final VolumeSeekBar slider1;

  @NonNull
  public final VolumeSeekBar slider2;

  @NonNull
  public final VolumeSeekBar slider3;

  @NonNull
  public final VolumeSeekBar slider4;

  @NonNull
  public final VolumeSeekBar slider5;

  @NonNull
  public final RecyclerView soundsGrid;

  @NonNull
  public final RadioButton therapeuticToggle;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final LinearLayout volumeGroup;

  public SoundscapeEditBinding(@NonNull LinearLayout rootView, @NonNull ImageButton cancel,
      @NonNull EditText editSoundscapeName, @NonNull RadioButton environmentalToggle,
      @NonNull RadioButton musicToggle, @NonNull RadioGroup radioGroup, @NonNull ImageButton save,
      @NonNull VolumeSeekBar slider1, @NonNull VolumeSeekBar slider2,
      @NonNull VolumeSeekBar slider3, @NonNull VolumeSeekBar slider4,
      @NonNull VolumeSeekBar slider5, @NonNull RecyclerView soundsGrid,
      @NonNull RadioButton therapeuticToggle, @NonNull LinearLayout topPanel,
      @NonNull LinearLayout volumeGroup) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editSoundscapeName = editSoundscapeName;
    this.environmentalToggle = environmentalToggle;
    this.musicToggle = musicToggle;
    this.radioGroup = radioGroup;
    this.save = save;
    this.slider1 = slider1;
    this.slider2 = slider2;
    this.slider3 = slider3;
    this.slider4 = slider4;
    this.slider5 = slider5;
    this.soundsGrid = soundsGrid;
    this.therapeuticToggle = therapeuticToggle;
    this.topPanel = topPanel;
    this.volumeGroup = volumeGroup;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundscapeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true, addView attaches the root, so
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_soundscape_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundscapeEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The checks run in this order: cancel, name, environmentalToggle, musicToggle, radioGroup,
    // save, the five sliders, soundsGrid, therapeuticToggle, topPanel, volumeGroup. Only the first
    // missing id is reported. For example, if slider_2 and volumeGroup are both absent, the
    // message names slider_2.
    missingId: {
      id = R.id.cancel;
      ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edit_soundscape_name;
      EditText editSoundscapeName = ViewBindings.findChildViewById(rootView, id);
      if (editSoundscapeName == null) {
        break missingId;
      }

      id = R.id.environmentalToggle;
      RadioButton environmentalToggle = ViewBindings.findChildViewById(rootView, id);
      if (environmentalToggle == null) {
        break missingId;
      }

      id = R.id.musicToggle;
      RadioButton musicToggle = ViewBindings.findChildViewById(rootView, id);
      if (musicToggle == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.save;
      ImageButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.slider_1;
      // If the view under slider_1 is not a VolumeSeekBar, this assignment throws
      // ClassCastException rather than the missing-id message.
      VolumeSeekBar slider1 = ViewBindings.findChildViewById(rootView, id);
      if (slider1 == null) {
        break missingId;
      }

      id = R.id.slider_2;
      VolumeSeekBar slider2 = ViewBindings.findChildViewById(rootView, id);
      if (slider2 == null) {
        break missingId;
      }

      id = R.id.slider_3;
      VolumeSeekBar slider3 = ViewBindings.findChildViewById(rootView, id);
      if (slider3 == null) {
        break missingId;
      }

      id = R.id.slider_4;
      VolumeSeekBar slider4 = ViewBindings.findChildViewById(rootView, id);
      if (slider4 == null) {
        break missingId;
      }

      id = R.id.slider_5;
      VolumeSeekBar slider5 = ViewBindings.findChildViewById(rootView, id);
      if (slider5 == null) {
        break missingId;
      }

      id = R.id.soundsGrid;
      RecyclerView soundsGrid = ViewBindings.findChildViewById(rootView, id);
      if (soundsGrid == null) {
        break missingId;
      }

      id = R.id.therapeuticToggle;
      // therapeuticToggle is checked after soundsGrid, apart from the other two radio buttons. Its
      // absence is therefore reported only when every earlier id exists.
      RadioButton therapeuticToggle = ViewBindings.findChildViewById(rootView, id);
      if (therapeuticToggle == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.volumeGroup;
      LinearLayout volumeGroup = ViewBindings.findChildViewById(rootView, id);
      if (volumeGroup == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed, so a root that is not a
      // LinearLayout fails last, with ClassCastException.
      return new SoundscapeEditBinding((LinearLayout) rootView, cancel, editSoundscapeName,
          environmentalToggle, musicToggle, radioGroup, save, slider1, slider2, slider3, slider4,
          slider5, soundsGrid, therapeuticToggle, topPanel, volumeGroup);
    }
    // This converts the failed id into its resource name. For example, if edit_soundscape_name is
    // missing, the message ends in id/edit_soundscape_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
