/*
 * Binds a list row whose entire layout is a single Button. inflate builds the row from
 * R.layout.list_item_download_button, and bind only casts the root; there are no child lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;

public final class DownloadButtonItemBinding {
  @NonNull
  public final Button rootView;

  /**
   * This is the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final Button button;

  public DownloadButtonItemBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_download_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadButtonItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. Any root that is not a Button fails at the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button button = (Button) rootView;

    return new DownloadButtonItemBinding((Button) rootView, button);
  }
}
