/*
 * Binds fragment_my_menu, a LinearLayout root that doubles as containerView, to the RecyclerView
 * it contains. inflate creates the layout and calls bind, which resolves the recyclerView ID and
 * throws with that ID's name if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMyMenuBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMyMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_menu, parent, false);
    // Adding the root here rather than through the inflater keeps one path for both choices: the
    // tree is built detached, attached only on request, then bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyMenuBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // containerView and rootView end up as the same LinearLayout; this cast runs before the
      // lookup.
      LinearLayout containerView = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMyMenuBinding((LinearLayout) rootView, containerView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
