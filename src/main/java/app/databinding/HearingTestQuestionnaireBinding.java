/*
 * Inflates hearing_test_questionnaire and resolves four required children under a LinearLayout
 * root: a question text view, a RecyclerView, a progress bar and a continue button. Both inflate
 * overloads delegate to bind, which looks each child up in that order. It either returns a binding
 * holding every reference or throws a NullPointerException naming the first missing id. Nothing
 * here sets the list's adapter or the progress value; the binding only carries the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;

/**
 * Binds hearing_test_questionnaire; every view listed here is required.
 */
public final class HearingTestQuestionnaireBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textViewQuestion;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button buttonContinue;

    /**
     * Stores the references without checks; the non-null guarantee comes from bind, not from this
     * constructor.
     */
    public HearingTestQuestionnaireBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewQuestion, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar, @NonNull Button buttonContinue) {
        this.rootView = rootView;
        this.textViewQuestion = textViewQuestion;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.buttonContinue = buttonContinue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HearingTestQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HearingTestQuestionnaireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the inflated root, which bind casts to
        // LinearLayout. The optional attach below needs a non-null parent.
        View root = inflater.inflate(R.layout.hearing_test_questionnaire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HearingTestQuestionnaireBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.textViewQuestion;
            TextView textViewQuestion = ViewBindings.findChildViewById(rootView, id);
            if (textViewQuestion == null) {
                break missingId;
            }
            // If textViewQuestion is found but recyclerView is not, id is left as
            // R.id.recyclerView, and progressBar and buttonContinue are never searched for.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.buttonContinue;
            Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }
            return new HearingTestQuestionnaireBinding((LinearLayout) rootView, textViewQuestion, recyclerView, progressBar, buttonContinue);
        }
        // Converts the failing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
