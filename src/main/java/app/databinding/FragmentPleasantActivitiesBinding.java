/*
 * Binds the fragment_pleasant_activities layout: a RelativeLayout root with a LinearLayout header
 * and ten CheckedTextView items, one per activity choice. bind walks eleven child ids in a fixed
 * order, nesting one null check per lookup, and constructs the binding only after every child is
 * found. inflate builds the view tree from the layout resource and delegates to bind, so both
 * entry points share the same checks and failure message.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratatia.lorranor.R;

public final class FragmentPleasantActivitiesBinding {

    /**
     * Argument order here must match the call in bind: root, audiobook, explore, header, learn,
     * meet a friend, play music, pray, spend time, sport, volunteer, write etc. Swapping two
     * CheckedTextView arguments still compiles but would bind the wrong item to each field.
     */
    public FragmentPleasantActivitiesBinding(RelativeLayout relativeLayout,
        CheckedTextView checkedTextView, CheckedTextView checkedTextView2, LinearLayout linearLayout,
        CheckedTextView checkedTextView3, CheckedTextView checkedTextView4,
        CheckedTextView checkedTextView5, CheckedTextView checkedTextView6,
        CheckedTextView checkedTextView7, CheckedTextView checkedTextView8,
        CheckedTextView checkedTextView9, CheckedTextView checkedTextView10) {
        this.root = relativeLayout;
        this.audiobookCtv = checkedTextView;
        this.exploreCtv = checkedTextView2;
        this.header = linearLayout;
        this.learnCtv = checkedTextView3;
        this.meetAFriendCtv = checkedTextView4;
        this.playMusicCtv = checkedTextView5;
        this.prayCtv = checkedTextView6;
        this.spendTimeCtv = checkedTextView7;
        this.sportCtv = checkedTextView8;
        this.volunteerCtv = checkedTextView9;
        this.writeEtcCtv = checkedTextView10;
    }

    public static FragmentPleasantActivitiesBinding bind(View view) {
        // Each step assigns the next id to the shared id variable before its lookup, so when the
        // chain breaks the variable still names the view that was missing.
        int id = R.id.audiobook_ctv;
        CheckedTextView audiobookCtv = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (audiobookCtv != null) {
            id = R.id.explore_ctv;
            CheckedTextView exploreCtv = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (exploreCtv != null) {
                // The header is looked up third and cast to LinearLayout; a view of another type
                // under that id throws ClassCastException instead of the missing-view message.
                id = R.id.header;
                LinearLayout header = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (header != null) {
                    id = R.id.learn_ctv;
                    CheckedTextView learnCtv = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (learnCtv != null) {
                        id = R.id.meet_a_friend_ctv;
                        CheckedTextView meetAFriendCtv = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (meetAFriendCtv != null) {
                            id = R.id.play_music_ctv;
                            CheckedTextView playMusicCtv = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (playMusicCtv != null) {
                                id = R.id.pray_ctv;
                                CheckedTextView prayCtv = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (prayCtv != null) {
                                    id = R.id.spend_time_ctv;
                                    CheckedTextView spendTimeCtv = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (spendTimeCtv != null) {
                                        id = R.id.sport_ctv;
                                        CheckedTextView sportCtv = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (sportCtv != null) {
                                            id = R.id.volunteer_ctv;
                                            CheckedTextView volunteerCtv = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (volunteerCtv != null) {
                                                id = R.id.write_etc_ctv;
                                                CheckedTextView writeEtcCtv = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (writeEtcCtv != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null; the root cast requires the given view to
                                                    // be a RelativeLayout.
                                                    return new FragmentPleasantActivitiesBinding(
                                                        (RelativeLayout)view, audiobookCtv, exploreCtv,
                                                        header, learnCtv, meetAFriendCtv, playMusicCtv,
                                                        prayCtv, spendTimeCtv, sportCtv, volunteerCtv,
                                                        writeEtcCtv);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first ten views exist but write_etc_ctv is absent, id holds
        // R.id.write_etc_ctv and the message appends that full resource name; if audiobook_ctv is
        // absent, nothing else is searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentPleasantActivitiesBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // The layout is inflated unattached and then added with addView only when attachToRoot is
        // true; passing true with a null root fails at addView.
        View view = inflater.inflate(R.layout.fragment_pleasant_activities, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the RelativeLayout that bind received, not the header.
     */
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Each of the ten CheckedTextView fields holds the item view found under the matching _ctv id;
     * the binding keeps no checked state of its own.
     */
    public final CheckedTextView audiobookCtv;

    public final CheckedTextView exploreCtv;

    public final LinearLayout header;

    public final CheckedTextView learnCtv;

    public final CheckedTextView meetAFriendCtv;

    public final CheckedTextView playMusicCtv;

    public final CheckedTextView prayCtv;

    public final RelativeLayout root;

    public final CheckedTextView spendTimeCtv;

    public final CheckedTextView sportCtv;

    public final CheckedTextView volunteerCtv;

    public final CheckedTextView writeEtcCtv;
}
