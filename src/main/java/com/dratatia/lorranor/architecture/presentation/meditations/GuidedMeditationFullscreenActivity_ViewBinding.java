/*
 * Wires GuidedMeditationFullscreenActivity's close button, header, total and remaining time labels
 * and playback button. Clicks on the two buttons are routed to clickClose and clickPlay. The
 * button views are kept in fields of their own so unbind can detach their listeners after nulling
 * the activity's fields. Each binding supports one unbind; a second call throws.
 */
package com.dratatia.lorranor.architecture.presentation.meditations;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.PlaybackProgressButton;

public class GuidedMeditationFullscreenActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can remove the close listener; the activity's closeButton field is
     * nulled separately.
     */
    public View closeButtonView;
    public GuidedMeditationFullscreenActivity target;
    public View playbackButtonView;

    public GuidedMeditationFullscreenActivity_ViewBinding(GuidedMeditationFullscreenActivity target2, View source) {
        this.target = target2;
        // One lookup serves both the field and the click handler, and the description names both,
        // so a missing id reports each use.
        View view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'clickClose'");
        target2.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", ImageView.class);
        this.closeButtonView = view;
        // The listener captures the activity directly, which is why unbind must remove it rather
        // than rely on target being null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clickClose();
            }
        });
        target2.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
        target2.timeTotal = Utils.findRequiredViewAsType(source, R.id.timeTotal, "field 'timeTotal'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_playback, "field 'playbackBtn' and method 'clickPlay'");
        target2.playbackBtn = Utils.castView(view2, R.id.btn_playback, "field 'playbackBtn'", PlaybackProgressButton.class);
        this.playbackButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clickPlay();
            }
        });
        target2.timeRemaining = Utils.findRequiredViewAsType(source, R.id.timeRemaining, "field 'timeRemaining'", TextView.class);
    }

    @Override
    public void unbind() {
        GuidedMeditationFullscreenActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.closeButton = null;
        target2.header = null;
        target2.timeTotal = null;
        target2.playbackBtn = null;
        target2.timeRemaining = null;
        // Removing the listeners stops a late click from calling clickClose or clickPlay on an
        // activity whose view fields are already nulled.
        this.closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;
        this.playbackButtonView.setOnClickListener(null);
        this.playbackButtonView = null;
    }
}
