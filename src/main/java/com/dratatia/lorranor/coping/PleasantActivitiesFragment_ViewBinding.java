/*
 * Binds a PleasantActivitiesFragment to its header layout and ten activity rows: the constructor
 * finds each view by id in the source and checks that it has the declared type, failing on the
 * first missing or mismatched one; unbind detaches the target and nulls all eleven fields.
 */
package com.dratatia.lorranor.coping;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class PleasantActivitiesFragment_ViewBinding implements Unbinder {
  public PleasantActivitiesFragment target;

  public PleasantActivitiesFragment_ViewBinding(PleasantActivitiesFragment target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeaderView'", LinearLayout.class);
    // These ten fields are the rows the fragment later collects into activityViews; binding runs
    // first, so each must resolve here or the rest of onCreateView does not run.
    target.meetAFriendCtv = Utils.findRequiredViewAsType(source, R.id.meet_a_friend_ctv, "field 'meetAFriendCtv'", CheckedTextView.class);
    target.volunteerCtv = Utils.findRequiredViewAsType(source, R.id.volunteer_ctv, "field 'volunteerCtv'", CheckedTextView.class);
    target.writeEtcCtv = Utils.findRequiredViewAsType(source, R.id.write_etc_ctv, "field 'writeEtcCtv'", CheckedTextView.class);
    target.learnCtv = Utils.findRequiredViewAsType(source, R.id.learn_ctv, "field 'learnCtv'", CheckedTextView.class);
    target.spendTimeCtv = Utils.findRequiredViewAsType(source, R.id.spend_time_ctv, "field 'spendTimeCtv'", CheckedTextView.class);
    target.playMusicCtv = Utils.findRequiredViewAsType(source, R.id.play_music_ctv, "field 'playMusicCtv'", CheckedTextView.class);
    target.prayCtv = Utils.findRequiredViewAsType(source, R.id.pray_ctv, "field 'prayCtv'", CheckedTextView.class);
    target.exploreCtv = Utils.findRequiredViewAsType(source, R.id.explore_ctv, "field 'exploreCtv'", CheckedTextView.class);
    target.sportCtv = Utils.findRequiredViewAsType(source, R.id.sport_ctv, "field 'sportCtv'", CheckedTextView.class);
    target.audioBookCtv = Utils.findRequiredViewAsType(source, R.id.audiobook_ctv, "field 'audioBookCtv'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    PleasantActivitiesFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references leaves the fragment without views after unbinding; activityViews is
    // not a bound field and is not cleared here.
    target.mHeaderView = null;
    target.meetAFriendCtv = null;
    target.volunteerCtv = null;
    target.writeEtcCtv = null;
    target.learnCtv = null;
    target.spendTimeCtv = null;
    target.playMusicCtv = null;
    target.prayCtv = null;
    target.exploreCtv = null;
    target.sportCtv = null;
    target.audioBookCtv = null;
  }
}
