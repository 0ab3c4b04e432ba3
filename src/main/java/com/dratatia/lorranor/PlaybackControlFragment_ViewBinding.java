/*
 * Binds PlaybackControlFragment's timer and playback buttons together with their click handlers,
 * plus two status text views, and undoes all of it on unbind. The two clickable views are kept in
 * fields of their own, so unbind can still detach their listeners after the fragment's fields are
 * cleared. Clicks pass through a debouncing listener, which drops repeated taps that arrive in
 * quick succession, and then call onTimerClick or onPlaybackButtonClick on the fragment.
 */
package com.dratatia.lorranor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratatia.lorranor.widget.TimerButton;

public class PlaybackControlFragment_ViewBinding implements Unbinder {
  public PlaybackControlFragment target;

  /**
   * Kept apart from the fragment's fields so unbind still has these views after nulling those
   * fields.
   */
  public View timerButtonView;
  public View playbackButtonView;

  @UiThread
  public PlaybackControlFragment_ViewBinding(final PlaybackControlFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.btn_timer, "field 'mTimerButton' and method 'onTimerClick'");
    target.mTimerButton = Utils.castView(view, R.id.btn_timer, "field 'mTimerButton'", TimerButton.class);
    timerButtonView = view;
    // The handler calls the fragment captured at construction, so unbind must detach it to stop
    // further calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playback, "field 'mPlaybackButton' and method 'onPlaybackButtonClick'");
    target.mPlaybackButton = Utils.castView(view, R.id.btn_playback, "field 'mPlaybackButton'", ImageButton.class);
    playbackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaybackButtonClick();
      }
    });
    target.mPlaybackStatusText = Utils.findRequiredViewAsType(source, R.id.text_playback_status, "field 'mPlaybackStatusText'", TextView.class);
    target.mSoundScapeNameText = Utils.findRequiredViewAsType(source, R.id.text_soundscape_name, "field 'mSoundScapeNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimerButton = null;
    target.mPlaybackButton = null;
    target.mPlaybackStatusText = null;
    target.mSoundScapeNameText = null;

    // Listeners are removed last, through the views kept here, because the fragment's matching
    // fields are already null.
    timerButtonView.setOnClickListener(null);
    timerButtonView = null;
    playbackButtonView.setOnClickListener(null);
    playbackButtonView = null;
  }
}
