/*
 * Holds typed references to the views of the activity_main layout: a root FrameLayout, a content
 * FrameLayout and the navigation view. inflate builds the view tree from the layout and hands it
 * to bind. bind looks up each required child by ID, then either returns a filled binding or throws
 * naming the first ID it could not find. bind can also be called directly on a view tree inflated
 * elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.widget.MonkeyPreventerBottomNavigationView;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final MonkeyPreventerBottomNavigationView navigation;

  /**
   * Refers to the same object as rootView, because bind casts the root to FrameLayout for both
   * fields.
   */
  @NonNull
  public final FrameLayout rootFrame;

  public ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull MonkeyPreventerBottomNavigationView navigation, @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.content = content;
    this.navigation = navigation;
    this.rootFrame = rootFrame;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attachToRoot is
    // false. Attaching, when asked for, happens by hand below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.navigation;
      MonkeyPreventerBottomNavigationView navigation =
          (MonkeyPreventerBottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      FrameLayout rootFrame = (FrameLayout) rootView;

      return new ActivityMainBinding((FrameLayout) rootView, content, navigation, rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
