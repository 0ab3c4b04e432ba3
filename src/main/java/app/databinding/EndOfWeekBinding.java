/*
 * Inflates fragment_endofweek and resolves six required children under its LinearLayout root: an
 * AchievementCircle, two text views, a RecyclerView, a button and an image button. Screens obtain
 * the binding through either inflate overload or by calling bind on an existing tree. Each route
 * ends in bind's ordered lookups, which return a fully populated binding or throw a
 * NullPointerException naming the first absent id. Nothing here sets the RecyclerView's adapter or
 * layout manager; the binding only carries the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.AchievementCircle;

/**
 * Binds fragment_endofweek; every view listed here is required.
 */
public final class EndOfWeekBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A custom view class. The lookup below casts to it, so the layout must use this class or a
     * subclass under R.id.overallProgress.
     */
    @NonNull
    public final AchievementCircle overallProgress;

    @NonNull
    public final TextView motivationHeader;

    @NonNull
    public final TextView motivationText;

    @NonNull
    public final RecyclerView achievementList;

    @NonNull
    public final Button nextPlanButton;

    @NonNull
    public final ImageButton cancelButton;

    public EndOfWeekBinding(@NonNull LinearLayout rootView, @NonNull AchievementCircle overallProgress, @NonNull TextView motivationHeader, @NonNull TextView motivationText, @NonNull RecyclerView achievementList, @NonNull Button nextPlanButton, @NonNull ImageButton cancelButton) {
        this.rootView = rootView;
        this.overallProgress = overallProgress;
        this.motivationHeader = motivationHeader;
        this.motivationText = motivationText;
        this.achievementList = achievementList;
        this.nextPlanButton = nextPlanButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EndOfWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EndOfWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes inflate return the new root rather than the parent,
        // which bind needs. Attaching happens below only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_endofweek, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EndOfWeekBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.overallProgress;
            // Lookups run in field order. With overallProgress present but motivationHeader
            // absent, id stays R.id.motivationHeader at the break and the four later lookups are
            // skipped.
            AchievementCircle overallProgress = ViewBindings.findChildViewById(rootView, id);
            if (overallProgress == null) {
                break missingId;
            }
            id = R.id.motivationHeader;
            TextView motivationHeader = ViewBindings.findChildViewById(rootView, id);
            if (motivationHeader == null) {
                break missingId;
            }
            id = R.id.motivationText;
            TextView motivationText = ViewBindings.findChildViewById(rootView, id);
            if (motivationText == null) {
                break missingId;
            }
            id = R.id.achievementList;
            RecyclerView achievementList = ViewBindings.findChildViewById(rootView, id);
            if (achievementList == null) {
                break missingId;
            }
            id = R.id.nextPlanButton;
            Button nextPlanButton = ViewBindings.findChildViewById(rootView, id);
            if (nextPlanButton == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            // ImageButton is not a Button subclass, so a Button under this id would fail this
            // cast.
            ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            return new EndOfWeekBinding((LinearLayout) rootView, overallProgress, motivationHeader, motivationText, achievementList, nextPlanButton, cancelButton);
        }
        // Only the break path reaches here, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
