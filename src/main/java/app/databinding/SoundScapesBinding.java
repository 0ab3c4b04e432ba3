/*
 * Binds the views of fragment_sound_scapes: an ArcMenuInterceptLayout, a PopBubbleLayout and a
 * RecyclerView under a DispatchingTouchFrameLayout root. inflate builds the tree without attaching
 * it, adds it to parent when asked and passes the root to bind. bind looks up the three children
 * in order and throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.view.ext.ArcMenuInterceptLayout;
import com.dratatia.lorranor.widget.DispatchingTouchFrameLayout;
import com.dratatia.lorranor.widget.PopBubbleLayout;

public final class SoundScapesBinding {
  @NonNull
  public final ArcMenuInterceptLayout arcMenu;

  @NonNull
  public final PopBubbleLayout popBubbleLayout;

  @NonNull
  public final DispatchingTouchFrameLayout rootView;

  /**
   * Found under the id rvSoundScapes; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView soundScapesList;

  public SoundScapesBinding(@NonNull DispatchingTouchFrameLayout rootView,
      @NonNull ArcMenuInterceptLayout arcMenu, @NonNull PopBubbleLayout popBubbleLayout,
      @NonNull RecyclerView soundScapesList) {
    this.rootView = rootView;
    this.arcMenu = arcMenu;
    this.popBubbleLayout = popBubbleLayout;
    this.soundScapesList = soundScapesList;
  }

  @NonNull
  public DispatchingTouchFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundScapesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.fragment_sound_scapes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundScapesBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arcMenu;
      ArcMenuInterceptLayout arcMenu = ViewBindings.findChildViewById(rootView, id);
      if (arcMenu == null) {
        break missingId;
      }

      id = R.id.pop_bubble_layout;
      PopBubbleLayout popBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (popBubbleLayout == null) {
        break missingId;
      }

      id = R.id.rvSoundScapes;
      RecyclerView soundScapesList = ViewBindings.findChildViewById(rootView, id);
      if (soundScapesList == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // DispatchingTouchFrameLayout fails here with a ClassCastException.
      return new SoundScapesBinding((DispatchingTouchFrameLayout) rootView, arcMenu, popBubbleLayout,
          soundScapesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
