/*
 * Offers three mutually exclusive toggles for a Sound.Type and reports user picks to a presenter.
 * It also follows Lorranor type selections sent over the app event bus. initView inflates and
 * binds the layout, checks the toggle for the starting type, installs the shared toggleListener
 * and registers the component on the bus. A DetachedEvent carrying this component's id unregisters
 * it. A LorranorTypeSelectedEvent re-checks the toggle for its sound type without notifying the
 * presenter.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import app.lorranor.core.util.ListenerRegistry;
import app.lorranor.core.architecture.model.Sound;
import app.lorranor.core.architecture.presentation.questionnaire.events.DetachedEvent;
import app.lorranor.core.architecture.presentation.questionnaire.events.LorranorTypeSelectedEvent;
import d.g.b.h_2;

public class SoothingSoundsComponent {

    public interface SoundPresenter {
        void setSoundType(Sound.Type soundType);
    }

    /**
     * Lets several instances on the same bus tell their DetachedEvent apart.
     */
    public final int componentId;

    public View view;

    // Proxy that forwards to the presenter attached later
    public final SoundPresenter presenter = ListenerRegistry.create(SoundPresenter.class);

    @BindViews({R.id.environmentalToggle, R.id.musicToggle, R.id.therapeuticToggle}) public ToggleButton[] toggleButtons;

    public SoothingSoundsComponent(ViewGroup root, Sound.Type soundType, int componentId) {
        initView(root, soundType);
        this.componentId = componentId;
    }

    public View getView() {
        return view;
    }

    public final void initView(ViewGroup root, Sound.Type soundType) {
        view = LayoutInflater
                .from(root.getContext())
                .inflate(R.layout.widget_questionnaire_soothing_sounds_component, root, false);
        ButterKnife.bind(this, view);
        final int toggleId = toggleIdFor(soundType);
        for (ToggleButton toggleButton : toggleButtons) {
            // Null or unmatched types give -1, leaving all three unchecked.
            toggleButton.setChecked(toggleButton.getId() == toggleId);
            // toggleListener is a field initializer, so it is already set when the constructor
            // calls initView; all three buttons share this one instance.
            toggleButton.setOnCheckedChangeListener(toggleListener);
        }
        // Registration lasts until a DetachedEvent with this componentId arrives.
        App.getEventBus().register(this);
    }

    public final int toggleIdFor(Sound.Type soundType) {
        if (soundType == null) {
            return -1;
        }
        // Unlike the Lorranor type mapping, unlisted values return -1 rather than a fallback
        // toggle.
        switch (soundType) {
            case ENVIRONMENTAL:
                return R.id.environmentalToggle;
            case MUSIC:
                return R.id.musicToggle;
            case THERAPEUTICAL:
                return R.id.therapeuticToggle;
            default:
                return -1;
        }
    }

    public void attachListener(SoundPresenter presenter) {
        ListenerRegistry.of(this.presenter).attach(presenter);
    }

    /**
     * Fires on every checked change, including the uncheck caused by tapping the selected toggle.
     * The loop then re-checks that toggle, so exactly one stays on after any tap.
     */
    public CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Listeners are detached while updating so the buttons act as a single-choice group
            for (ToggleButton toggleButton : toggleButtons) {
                toggleButton.setOnCheckedChangeListener(null);
                toggleButton.setChecked(toggleButton == compoundButton);
                toggleButton.setOnCheckedChangeListener(this);
            }
            // The presenter is told after the states are rewritten; an id outside the three cases
            // sends nothing.
            switch (compoundButton.getId()) {
                case R.id.environmentalToggle:
                    applySoundType(Sound.Type.ENVIRONMENTAL);
                    break;
                case R.id.therapeuticToggle:
                    applySoundType(Sound.Type.THERAPEUTICAL);
                    break;
                case R.id.musicToggle:
                    applySoundType(Sound.Type.MUSIC);
                    break;
            }
        }
    };

    public final void applySoundType(Sound.Type soundType) {
        presenter.setSoundType(soundType);
    }

    @h_2
    public void onDetachedEvent(DetachedEvent detachEvent) {
        // Events for other component ids are ignored.
        if (detachEvent.getComponentId() == componentId) {
            App.getEventBus().unregister(this);
        }
    }

    @h_2
    public void onLorranorTypeSelected(LorranorTypeSelectedEvent lorranorTypeEvent) {
        // Checks are rewritten with the listener detached, so following the event never sends
        // setSoundType to the presenter; a type with no toggle clears all three.
        final int toggleId = toggleIdFor(lorranorTypeEvent.getSoundType());
        for (ToggleButton toggleButton : toggleButtons) {
            toggleButton.setOnCheckedChangeListener(null);
            toggleButton.setChecked(toggleButton.getId() == toggleId);
            toggleButton.setOnCheckedChangeListener(toggleListener);
        }
    }
}
