/*
 * Binds a list row that has no named children. inflate builds R.layout.list_item_download_text,
 * and bind only checks and casts the root LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;

public final class DownloadTextItemBinding {
  @NonNull
  public final LinearLayout rootView;

  public DownloadTextItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true, the row is added by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_download_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadTextItemBinding bind(@NonNull View rootView) {
    // A null root throws with the message rootView. A root of any other type throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DownloadTextItemBinding((LinearLayout) rootView);
  }
}
