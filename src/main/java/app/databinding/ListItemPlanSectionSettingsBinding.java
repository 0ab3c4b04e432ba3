/*
 * Binds the list_item_plan_section_settings layout, rooted in a CardView, to a header text view
 * and an image view. inflate builds the tree and bind looks up both by ID, throwing a
 * NullPointerException named after the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemPlanSectionSettingsBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView header;

    @NonNull
    public final ImageView image;

    public ListItemPlanSectionSettingsBinding(@NonNull CardView rootView, @NonNull TextView header,
            @NonNull ImageView image) {
        this.rootView = rootView;
        this.header = header;
        this.image = image;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemPlanSectionSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives layout parameters to the unattached root; with attachToParent true the root
        // is added to parent afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.list_item_plan_section_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPlanSectionSettingsBinding bind(@NonNull View rootView) {
        int id;
        // header is checked before image, so if both are missing the message names header.
        missingId: {
            id = R.id.header;
            TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Both lookups succeeded here; the root must be a CardView or the cast throws.
            return new ListItemPlanSectionSettingsBinding((CardView) rootView, header, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
