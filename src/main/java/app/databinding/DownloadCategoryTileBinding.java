/*
 * Binds a download category tile: a CardView holding an icon, size and count text, a title, a
 * progress bar, and an overlay with its own title and star. inflate builds the tile from
 * R.layout.list_item_download_category_tile and passes it to bind. bind resolves ten child ids in
 * a fixed order and returns the filled holder. If an id is missing, bind throws a
 * NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dratatia.lorranor.R;

public final class DownloadCategoryTileBinding {
  @NonNull
  public final CardView rootView;

  /**
   * This is the same object as rootView, obtained by casting the root.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadSize;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This field is typed as a plain View, so a view of any kind under the overlay id is accepted.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView overlayPremiumStar;

  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView soundsCount;

  @NonNull
  public final TextView title;

  public DownloadCategoryTileBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView downloadIcon, @NonNull TextView downloadSize,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout, @NonNull View overlay,
      @NonNull ImageView overlayPremiumStar, @NonNull TextView overlayTitle,
      @NonNull ProgressBar progressBar, @NonNull TextView soundsCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.downloadIcon = downloadIcon;
    this.downloadSize = downloadSize;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.overlay = overlay;
    this.overlayPremiumStar = overlayPremiumStar;
    this.overlayTitle = overlayTitle;
    this.progressBar = progressBar;
    this.soundsCount = soundsCount;
    this.title = title;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadCategoryTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and addView handles attaching when requested. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_download_category_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadCategoryTileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a CardView throws ClassCastException before any
      // id is checked.
      CardView cardView = (CardView) rootView;

      // The order of these checks decides which id is reported when several are missing:
      // downloadIcon comes first and title comes last.
      id = R.id.downloadIcon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.downloadSize;
      TextView downloadSize = ViewBindings.findChildViewById(rootView, id);
      if (downloadSize == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.overlay_premium_star;
      ImageView overlayPremiumStar = ViewBindings.findChildViewById(rootView, id);
      if (overlayPremiumStar == null) {
        break missingId;
      }

      id = R.id.overlay_title;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.soundsCount;
      TextView soundsCount = ViewBindings.findChildViewById(rootView, id);
      if (soundsCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, which gives the same reference as cardView.
      return new DownloadCategoryTileBinding((CardView) rootView, cardView, downloadIcon,
          downloadSize, frameLayout, linearLayout, overlay, overlayPremiumStar, overlayTitle,
          progressBar, soundsCount, title);
    }
    // This converts the failed id into its resource name. For example, if progressBar is missing,
    // the message ends in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
