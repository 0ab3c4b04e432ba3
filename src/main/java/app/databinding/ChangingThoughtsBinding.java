/*
 * Binds the changing-thoughts screen, which is a ScrollView holding a header and nine numbered
 * text views. inflate builds the tree from R.layout.fragment_changing_thoughts and passes it to
 * bind. bind fetches each text view by id in a fixed order and returns a holder with all of them.
 * If any id is absent, bind stops with a NullPointerException naming that id, so a caller never
 * receives a partly filled binding.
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

public final class ChangingThoughtsBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView changingThoughts1Tv;

  @NonNull
  public final TextView changingThoughts2Tv;

  @NonNull
  public final TextView changingThoughts3Tv;

  @NonNull
  public final TextView changingThoughts4Tv;

  @NonNull
  public final TextView changingThoughts5Tv;

  @NonNull
  public final TextView changingThoughts6Tv;

  @NonNull
  public final TextView changingThoughts7Tv;

  @NonNull
  public final TextView changingThoughts8Tv;

  @NonNull
  public final TextView changingThoughts9Tv;

  /**
   * This is not a child view. It is the root itself, so scrollView and rootView refer to the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView headerTv;

  public ChangingThoughtsBinding(@NonNull ScrollView rootView,
      @NonNull TextView changingThoughts1Tv, @NonNull TextView changingThoughts2Tv,
      @NonNull TextView changingThoughts3Tv, @NonNull TextView changingThoughts4Tv,
      @NonNull TextView changingThoughts5Tv, @NonNull TextView changingThoughts6Tv,
      @NonNull TextView changingThoughts7Tv, @NonNull TextView changingThoughts8Tv,
      @NonNull TextView changingThoughts9Tv, @NonNull ScrollView scrollView,
      @NonNull TextView headerTv) {
    this.rootView = rootView;
    this.changingThoughts1Tv = changingThoughts1Tv;
    this.changingThoughts2Tv = changingThoughts2Tv;
    this.changingThoughts3Tv = changingThoughts3Tv;
    this.changingThoughts4Tv = changingThoughts4Tv;
    this.changingThoughts5Tv = changingThoughts5Tv;
    this.changingThoughts6Tv = changingThoughts6Tv;
    this.changingThoughts7Tv = changingThoughts7Tv;
    this.changingThoughts8Tv = changingThoughts8Tv;
    this.changingThoughts9Tv = changingThoughts9Tv;
    this.scrollView = scrollView;
    this.headerTv = headerTv;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangingThoughtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true, the root is added through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_changing_thoughts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangingThoughtsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The lookups run in field order, 1 through 9, and then header. When several ids are missing,
    // only the first one in that order is reported. For example, if both changing_thoughts_3_tv
    // and header_tv are absent, the message names changing_thoughts_3_tv.
    missingId: {
      id = R.id.changing_thoughts_1_tv;
      // findChildViewById returns a generic type. If the view under this id is not a TextView, the
      // assignment throws ClassCastException instead of producing the missing-id message.
      TextView changingThoughts1Tv = ViewBindings.findChildViewById(rootView, id);
      if (changingThoughts1Tv == null) {
        break missingId;
      }

      id = R.id.changing_thoughts_2_tv;
      TextView changingThoughts2Tv = ViewBindings.findChildViewById(rootView, id);
      if (changingThoughts2Tv == null) {
        break missingId;
      }

      id = R.id.changing_thoughts_3_tv;
      TextView changingThoughts3Tv = ViewBindings.findChildViewById(rootView, id);
      if (changingThoughts3Tv == null) {
        break missingId;
      }

      id = R.id.changing_thoughts_4_tv;
      TextView changingThoughts4Tv = ViewBindings.findChildViewById(rootView, id);
      if (changingThoughts4Tv == null) {
        break missingId;
      }

      id = R.id.changing_thoughts_5_tv;
      TextView changingThoughts5Tv = ViewBindings.findChildViewById(rootView, id);
      if (changingThoughts5Tv == null) {
        break missingId;
      }

      id = R.id.changing_thoughts_6_tv;
      TextView changingThoughts6Tv = ViewBindings.findChildViewById(rootView, id);
      if (changingThoughts6Tv == null) {
        break missingId;
      }

      id = R.id.changing_thoughts_7_tv;
      TextView changingThoughts7Tv = ViewBindings.findChildViewById(rootView, id);
      if (changingThoughts7Tv == null) {
        break missingId;
      }

      id = R.id.changing_thoughts_8_tv;
      TextView changingThoughts8Tv = ViewBindings.findChildViewById(rootView, id);
      if (changingThoughts8Tv == null) {
        break missingId;
      }

      id = R.id.changing_thoughts_9_tv;
      TextView changingThoughts9Tv = ViewBindings.findChildViewById(rootView, id);
      if (changingThoughts9Tv == null) {
        break missingId;
      }

      // This cast runs only after all nine lookups succeed, so a root that is not a ScrollView is
      // caught late, as a ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.header_tv;
      TextView headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      return new ChangingThoughtsBinding((ScrollView) rootView, changingThoughts1Tv,
          changingThoughts2Tv, changingThoughts3Tv, changingThoughts4Tv, changingThoughts5Tv,
          changingThoughts6Tv, changingThoughts7Tv, changingThoughts8Tv, changingThoughts9Tv,
          scrollView, headerTv);
    }
    // This line is reached only through a break. At that point id still holds the last id
    // assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
