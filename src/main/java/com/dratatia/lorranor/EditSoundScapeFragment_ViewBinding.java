/*
 * Implements ButterKnife's Unbinder for EditSoundScapeFragment and is used by ButterKnife.bind in
 * onCreateView. The constructor fills the fragment's nine single view fields and its five-slider
 * array from the root view by layout id. unbind sets every one of them back to null and releases
 * the fragment, after which a second unbind throws.
 */
package com.dratatia.lorranor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.editsoundscapes.VolumeSeekBar;

public class EditSoundScapeFragment_ViewBinding implements Unbinder {
  public EditSoundScapeFragment target;

  public EditSoundScapeFragment_ViewBinding(EditSoundScapeFragment target, View source) {
    this.target = target;

    target.radioGroup = c_2.d(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.environmentalToggle = c_2.d(source, R.id.environmentalToggle, "field 'environmentalToggle'", RadioButton.class);
    target.therapeuticToggle = c_2.d(source, R.id.therapeuticToggle, "field 'therapeuticToggle'", RadioButton.class);
    target.musicToggle = c_2.d(source, R.id.musicToggle, "field 'musicToggle'", RadioButton.class);
    target.cancelButton = c_2.d(source, R.id.cancel, "field 'cancelButton'", ImageButton.class);
    target.saveButton = c_2.d(source, R.id.save, "field 'saveButton'", ImageButton.class);
    target.soundScapeTitle = c_2.d(source, R.id.edit_soundscape_name, "field 'soundScapeTitle'", EditText.class);
    target.rvSoundFiles = c_2.d(source, R.id.soundsGrid, "field 'rvSoundFiles'", RecyclerView.class);
    target.volumeGroup = c_2.d(source, R.id.volumeGroup, "field 'volumeGroup'", LinearLayout.class);
    // The sliders are listed in id order from 1 to 5. updateVolumeControls depends on that order
    // when it pairs the i-th track with the i-th slider.
    target.mVolumeControls = c_2.a(new VolumeSeekBar[] {
        c_2.d(source, R.id.slider_1, "field 'mVolumeControls'", VolumeSeekBar.class),
        c_2.d(source, R.id.slider_2, "field 'mVolumeControls'", VolumeSeekBar.class),
        c_2.d(source, R.id.slider_3, "field 'mVolumeControls'", VolumeSeekBar.class),
        c_2.d(source, R.id.slider_4, "field 'mVolumeControls'", VolumeSeekBar.class),
        c_2.d(source, R.id.slider_5, "field 'mVolumeControls'", VolumeSeekBar.class)});
  }

  @Override
  public void unbind() {
    EditSoundScapeFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the fragment once unbinding has
    // started.
    this.target = null;

    target.radioGroup = null;
    target.environmentalToggle = null;
    target.therapeuticToggle = null;
    target.musicToggle = null;
    target.cancelButton = null;
    target.saveButton = null;
    target.soundScapeTitle = null;
    target.rvSoundFiles = null;
    target.volumeGroup = null;
    // The whole slider array is dropped, not each slider in it.
    target.mVolumeControls = null;
  }
}
