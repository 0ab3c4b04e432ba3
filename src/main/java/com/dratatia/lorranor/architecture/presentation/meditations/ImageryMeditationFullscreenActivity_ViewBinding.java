/*
 * Wires ImageryMeditationFullscreenActivity's controls, its video view and two overlays, and
 * routes close and playback clicks to clickClose and clickPlay. It also fills hiddenElements from
 * five views looked up a second time by id. The button views are kept so unbind can detach their
 * listeners, and unbind throws if it is called twice on the same binding.
 */
package com.dratatia.lorranor.architecture.presentation.meditations;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.PlaybackProgressButton;

public class ImageryMeditationFullscreenActivity_ViewBinding implements Unbinder {
    public View closeButtonView;
    public ImageryMeditationFullscreenActivity target;
    public View playbackButtonView;

    public ImageryMeditationFullscreenActivity_ViewBinding(ImageryMeditationFullscreenActivity target2, View source) {
        this.target = target2;
        View view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'clickClose'");
        target2.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", ImageView.class);
        this.closeButtonView = view;
        // The listener holds the activity itself, so it is removed in unbind instead of being left
        // to reach a cleared target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clickClose();
            }
        });
        target2.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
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
        target2.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        // The two overlays are bound as plain View, so no cast to a narrower type is checked for
        // them.
        target2.loadingOverlay = Utils.findRequiredView(source, R.id.video_loading_overlay, "field 'loadingOverlay'");
        target2.interactionOverlay = Utils.findRequiredView(source, R.id.interaction_overlay, "field 'interactionOverlay'");
        // closeButton, header, btn_playback, timeRemaining and interaction_overlay are looked up
        // again here. Each of these views is therefore reachable both through its own field and
        // through hiddenElements, and every one of these ids must be present or the lookup fails.
        target2.hiddenElements = Utils.a(Utils.findRequiredView(source, R.id.closeButton, "field 'hiddenElements'"), Utils.findRequiredView(source, R.id.header, "field 'hiddenElements'"), Utils.findRequiredView(source, R.id.btn_playback, "field 'hiddenElements'"), Utils.findRequiredView(source, R.id.timeRemaining, "field 'hiddenElements'"), Utils.findRequiredView(source, R.id.interaction_overlay, "field 'hiddenElements'"));
    }

    @Override
    public void unbind() {
        ImageryMeditationFullscreenActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.closeButton = null;
        target2.header = null;
        target2.playbackBtn = null;
        target2.timeRemaining = null;
        target2.videoView = null;
        target2.loadingOverlay = null;
        target2.interactionOverlay = null;
        // hiddenElements is nulled along with the single-view fields, so after unbind it no longer
        // references the five views.
        target2.hiddenElements = null;
        // Detaching both listeners stops a late click from reaching clickClose or clickPlay after
        // the fields are cleared.
        this.closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;
        this.playbackButtonView.setOnClickListener(null);
        this.playbackButtonView = null;
    }
}
