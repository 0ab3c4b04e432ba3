/*
 * Binds the fragment_html_formatted_text layout. inflate builds the tree, and bind treats the
 * ScrollView root as both rootView and scrollView and looks up one text view by ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentHtmlFormattedTextBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView textView;

    public FragmentHtmlFormattedTextBinding(@NonNull ScrollView rootView,
            @NonNull ScrollView scrollView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.textView = textView;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHtmlFormattedTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_html_formatted_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHtmlFormattedTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The scroll view is the root itself, so this cast happens before any lookup and
            // throws ClassCastException if the root is not a ScrollView.
            ScrollView scrollView = (ScrollView) rootView;

            // The child with ID header_tv is stored in the textView field; it is the only lookup
            // that can break to the throw below.
            id = R.id.header_tv;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // rootView and scrollView are passed as the same object.
            return new FragmentHtmlFormattedTextBinding((ScrollView) rootView, scrollView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
