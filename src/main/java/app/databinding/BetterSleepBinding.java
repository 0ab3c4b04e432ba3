/*
 * Binds the views of the fragment_better_sleep layout: a header and five text views under a
 * ScrollView root. inflate builds the tree and passes its root to bind. bind looks up each child
 * by id and throws a NullPointerException naming the first id it can't find; otherwise it builds
 * the binding. The scrollView field is the root itself cast to ScrollView, so it and rootView are
 * one object.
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

public final class BetterSleepBinding {
  @NonNull
  public final TextView betterSleep1Text;

  @NonNull
  public final TextView betterSleep2Text;

  @NonNull
  public final TextView betterSleep3Text;

  @NonNull
  public final TextView betterSleep4Text;

  @NonNull
  public final TextView betterSleep5Text;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The parameter order differs from the field order: scrollView comes after the five body texts,
   * and headerText comes last.
   */
  public BetterSleepBinding(@NonNull ScrollView rootView, @NonNull TextView betterSleep1Text,
      @NonNull TextView betterSleep2Text, @NonNull TextView betterSleep3Text,
      @NonNull TextView betterSleep4Text, @NonNull TextView betterSleep5Text,
      @NonNull ScrollView scrollView, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.betterSleep1Text = betterSleep1Text;
    this.betterSleep2Text = betterSleep2Text;
    this.betterSleep3Text = betterSleep3Text;
    this.betterSleep4Text = betterSleep4Text;
    this.betterSleep5Text = betterSleep5Text;
    this.scrollView = scrollView;
    this.headerText = headerText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BetterSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below, only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_better_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BetterSleepBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each result is cast to the declared type on assignment, so a view under this id that is
      // not a TextView throws a ClassCastException rather than the missing-view error.
      id = R.id.better_sleep_1_ll;
      TextView betterSleep1Text = ViewBindings.findChildViewById(rootView, id);
      if (betterSleep1Text == null) {
        break missingId;
      }

      id = R.id.better_sleep_2_ll;
      TextView betterSleep2Text = ViewBindings.findChildViewById(rootView, id);
      if (betterSleep2Text == null) {
        break missingId;
      }

      id = R.id.better_sleep_3_ll;
      TextView betterSleep3Text = ViewBindings.findChildViewById(rootView, id);
      if (betterSleep3Text == null) {
        break missingId;
      }

      id = R.id.better_sleep_4_ll;
      TextView betterSleep4Text = ViewBindings.findChildViewById(rootView, id);
      if (betterSleep4Text == null) {
        break missingId;
      }

      id = R.id.better_sleep_5_ll;
      TextView betterSleep5Text = ViewBindings.findChildViewById(rootView, id);
      if (betterSleep5Text == null) {
        break missingId;
      }

      // This is a plain cast of the root, placed after five child checks, so a tree that lacks one
      // of those children reports the missing id even when its root is not a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.header_tv;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new BetterSleepBinding((ScrollView) rootView, betterSleep1Text, betterSleep2Text,
          betterSleep3Text, betterSleep4Text, betterSleep5Text, scrollView, headerText);
    }
    // id still holds the lookup that broke out of the block; its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
