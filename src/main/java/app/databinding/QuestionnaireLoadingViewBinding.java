/*
 * Binds the view_questionnaire_loading_view layout: a FrameLayout root holding a cancel
 * ImageButton, error header and error text, an explanation TextView, a ProgressBar, and a retry
 * Button plus a LinearLayout retry group. bind checks seven children in a fixed order and
 * constructs the binding only when all are found. inflate builds the view tree from the layout and
 * hands it to bind. Unlike the other bindings here, the constructor parameters carry the field
 * names, so their order can be checked directly against the call in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratatia.lorranor.R;

public final class QuestionnaireLoadingViewBinding {

    public QuestionnaireLoadingViewBinding(FrameLayout frameLayout, ImageButton cancelButton,
        TextView errorHeader, TextView errorText, TextView explanation, ProgressBar progressBar,
        Button retryButton, LinearLayout retryGroup) {
        this.root = frameLayout;
        this.cancelButton = cancelButton;
        this.errorHeader = errorHeader;
        this.errorText = errorText;
        this.explanation = explanation;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.retryGroup = retryGroup;
    }

    /**
     * Looks the views up in a fixed order and stops at the first null. A null from
     * findChildViewById for any id ends in the exception below.
     */
    public static QuestionnaireLoadingViewBinding bind(View view) {
        // The resource ids are camel case and match the field names, so each field holds the view
        // found under the id of the same name.
        int id = R.id.cancelButton;
        ImageButton cancelButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (cancelButton != null) {
            id = R.id.errorHeader;
            TextView errorHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (errorHeader != null) {
                id = R.id.errorText;
                TextView errorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (errorText != null) {
                    id = R.id.explanation;
                    TextView explanation = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (explanation != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = R.id.retryButton;
                            Button retryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (retryButton != null) {
                                // retryGroup is checked last, so a layout missing only this child
                                // fails here after all six earlier lookups succeeded.
                                id = R.id.retryGroup;
                                LinearLayout retryGroup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (retryGroup != null) {
                                    // The root cast needs a FrameLayout; any other root type
                                    // throws ClassCastException at this point, after all seven
                                    // children were found.
                                    return new QuestionnaireLoadingViewBinding((FrameLayout)view, cancelButton,
                                        errorHeader, errorText, explanation, progressBar, retryButton, retryGroup);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static QuestionnaireLoadingViewBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Inflated unattached, then added with addView only when attachToRoot is true; a null root
        // with attachToRoot true throws NullPointerException there.
        View view = inflater.inflate(R.layout.view_questionnaire_loading_view, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the FrameLayout passed to bind.
     */
    public FrameLayout getRoot() {
        return this.root;
    }

    public final ImageButton cancelButton;

    public final TextView errorHeader;

    public final TextView errorText;

    public final TextView explanation;

    public final FrameLayout root;

    public final ProgressBar progressBar;

    public final Button retryButton;

    public final LinearLayout retryGroup;
}
