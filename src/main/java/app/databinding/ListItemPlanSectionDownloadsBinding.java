/*
 * Binds the list_item_plan_section_downloads layout, rooted in a CardView, to eight children:
 * badge and header text views, a checkmark image, two guidelines, a progress bar, an overlay
 * layout and a spacer view. inflate builds the tree and calls bind, which resolves the children by
 * ID in field order. The binding is built only when every lookup succeeds; otherwise bind throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemPlanSectionDownloadsBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView badge;

    @NonNull
    public final ImageView checkmark;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final TextView header;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final LinearLayout overlay;

    @NonNull
    public final View spacer;

    public ListItemPlanSectionDownloadsBinding(@NonNull CardView rootView, @NonNull TextView badge,
            @NonNull ImageView checkmark, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull TextView header,
            @NonNull ProgressBar loading, @NonNull LinearLayout overlay, @NonNull View spacer) {
        this.rootView = rootView;
        this.badge = badge;
        this.checkmark = checkmark;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.header = header;
        this.loading = loading;
        this.overlay = overlay;
        this.spacer = spacer;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemPlanSectionDownloadsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The item is inflated unattached, with parent supplying layout parameters; attachToParent
        // true adds it afterwards and then requires a non-null parent.
        View root = inflater.inflate(R.layout.list_item_plan_section_downloads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPlanSectionDownloadsBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves the failing one. For
        // example, a missing loading bar leaves id at R.id.loading after badge through header were
        // found.
        missingId: {
            id = R.id.badge;
            TextView badge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.checkmark;
            ImageView checkmark = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkmark == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            // Both guidelines are bound like any other child and must exist in the layout, or bind
            // fails here.
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.overlay;
            LinearLayout overlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.spacer;
            // The spacer is kept as a plain View, so any view type with this ID satisfies the
            // lookup.
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a CardView; other root types throw
            // ClassCastException.
            return new ListItemPlanSectionDownloadsBinding((CardView) rootView, badge, checkmark,
                    guidelineEnd, guidelineStart, header, loading, overlay, spacer);
        }
        // The integer ID is turned into its resource name only on failure, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
