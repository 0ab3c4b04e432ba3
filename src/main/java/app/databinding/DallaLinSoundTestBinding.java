/*
 * Binds the fragment_hearing_test_sound_test layout, rooted in a FrameLayout, to nine image views,
 * a table layout and a title text view. inflate creates the tree and hands it to bind. bind looks
 * up the eleven children by ID in a fixed order: imageView1 through imageView9, then tableLayout,
 * then textViewTitle. The binding is built only when every child is found; the first missing one
 * ends the search with a NullPointerException naming its ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

/**
 * This class offers only the three-argument inflate and bind, so callers that need no parent must
 * pass null and false themselves.
 */
public final class DallaLinSoundTestBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * The nine image views are stored under the same numbered names as their layout IDs,
     * imageView1 to imageView9, and bind requires each of them.
     */
    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    /**
     * The table is resolved after all nine image views, so a missing image ID is reported before a
     * missing table.
     */
    @NonNull
    public final TableLayout tableLayout;

    @NonNull
    public final TextView textViewTitle;

    public DallaLinSoundTestBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView1,
            @NonNull ImageView imageView2, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull ImageView imageView5,
            @NonNull ImageView imageView6, @NonNull ImageView imageView7,
            @NonNull ImageView imageView8, @NonNull ImageView imageView9,
            @NonNull TableLayout tableLayout, @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.tableLayout = tableLayout;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DallaLinSoundTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is created without attaching, so parent only shapes the layout parameters; with
        // attachToParent true, addView attaches it and parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_hearing_test_sound_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DallaLinSoundTestBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. For example, if imageView5 is absent, imageView1 to
        // imageView4 are found, the break leaves id at R.id.imageView5, and imageView6 onward are
        // never checked.
        missingId: {
            id = R.id.imageView1;
            ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.imageView8;
            ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }

            id = R.id.imageView9;
            ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = R.id.tableLayout;
            TableLayout tableLayout = (TableLayout) ViewBindings.findChildViewById(rootView, id);
            if (tableLayout == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            // textViewTitle is the last required child; reaching the return below means all eleven
            // lookups succeeded.
            TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // The root cast requires a FrameLayout; any other top-level type throws
            // ClassCastException.
            return new DallaLinSoundTestBinding((FrameLayout) rootView, imageView1, imageView2,
                    imageView3, imageView4, imageView5, imageView6, imageView7, imageView8,
                    imageView9, tableLayout, textViewTitle);
        }
        // The integer ID is converted to its resource name only on this failure path, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
